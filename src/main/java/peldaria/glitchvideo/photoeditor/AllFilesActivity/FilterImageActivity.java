/*
 * Shows a live camera preview drawn through a chosen GPU filter into a TextureFitView, and can
 * replace the camera with a picked or cropped gallery image. Two static fields are shared:
 * camStart and the image branches of onActivityResult each rebuild the pipeline rndrPipe, while a
 * click in the filter list only swaps filtRendr inside whichever pipeline is live. checkLocal
 * records that an image is on screen, so onResume does not reopen the camera over it; onPause
 * releases the camera every time. A capture starts at filterImage, which asks the pipeline for a
 * bitmap, and ends in DownloadPhoto, which passes the bitmap on and opens the preview screen.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.ISupportTakePhoto;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.environment.FitViewHelper;
import cn.ezandroid.ezfilter.environment.TextureFitView;

import com.yalantis.ucrop.UCrop;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerFilterDisplay;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.BitmapEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.ChooserEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.PreferenceEffectHandler;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.List;

public class FilterImageActivity extends Activity {
    /**
     * Progress overlay, shown while DownloadPhoto runs and hidden when it finishes.
     */
    public RelativeLayout relProg;

    private ImageView btnRecord;
    public ImageView camSwitch;
    public ImageView imgLocal;
    public ImageView imgFilters;
    public RecyclerView recFilters;
    public ImageView appClose;
    public TextureFitView textureFitView;
    public EffectChangerHelper changerHelper;
    private RecyclerFilterDisplay adapterFilters;
    public Context filterContext;
    private LinearLayout linearLayout;
    private RelativeLayout relFilter;
    private Camera appCamera;

    /**
     * Static, so every instance of this activity shares them; filtRendr is the render the filter
     * list removes before it adds the next one.
     */
    public static RenderPipeline rndrPipe;
    public static FilterRender filtRendr;

    /**
     * True from launching the image picker until the user returns to camera mode, so onResume
     * leaves the camera closed while an image is shown; picker cancel or failure and DownloadPhoto
     * reset it.
     */
    public boolean checkLocal = false;

    public Dialog myDialog;
    public PreferenceEffectHandler effectHandler;

    private ImageFilterEventListener eventListener;
    /**
     * Last snapped device orientation in degrees (0, 90, 180 or 270), updated by
     * ImageFilterEventListener; it starts at 0.
     */
    public int intOrientation;

    /**
     * Index passed to Camera.open; camSwitch cycles it, and leaving image mode reopens the same
     * camera.
     */
    private int intCamId = 0;

    /**
     * Set only when the pipeline's start render supports taking photos.
     */
    private ISupportTakePhoto takePhoto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterContext = this;
        // myLayoutUI must run before initializeUI and buttonsClick, because both use the views it
        // looks up.
        setContentView(R.layout.image_filter_file);
        myLayoutUI();
        initializeUI();

        textureFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
        textureFitView.setRenderMode(1);

        eventListener = new ImageFilterEventListener(this);
        buttonsClick();

        // Dismiss the instruction popup and pass the touch point to the effect helper
        textureFitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // changerHelper is assigned later in onCreate, but touches only arrive once the
                // activity is shown, so it is set by then.
                changerHelper.setTouch((int) event.getX(), (int) event.getY());
                return true;
            }
        });

        changerHelper = new EffectChangerHelper(filterContext, true);
        // Index 1 is the starting filter for the camera; the camStart called from onResume adds
        // this render, so it must be set before onCreate returns.
        filtRendr = changerHelper.getSelectedFilter(1);
        adapterFilters = new RecyclerFilterDisplay(filterContext, changerHelper.intArrFilter, new AppClickListener() {
            @Override
            public void onItemClick(int position) {

                // The old render is removed first so that only one filter stays attached to the
                // live pipeline, camera or image.
                rndrPipe.removeFilterRender(filtRendr);
                filtRendr = changerHelper.getSelectedFilter(position);
                rndrPipe.addFilterRender(filtRendr);
            }
        });

        recFilters.setAdapter(adapterFilters);

        eventListener.enable();
        effectHandler = new PreferenceEffectHandler(filterContext);
        // The popup is shown by default; the checkbox in displayPopup toggles this stored flag.
        if (effectHandler.readMethod(PreferenceEffectHandler.SHOW_POPUP, true)) {
            displayPopup();
        }
    }

    /**
     * Passes raw sensor angles to intRoundOrint; it is enabled in onCreate and onResume and
     * disabled in onPause.
     */
    private class ImageFilterEventListener extends OrientationEventListener {
        ImageFilterEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int n) {
            if (n != ORIENTATION_UNKNOWN) {
                intOrientation = intRoundOrint(n, intOrientation);
            }
        }
    }

    /**
     * Snaps an angle to the nearest multiple of 90 with hysteresis: the new value is taken only
     * when n is at least 50 degrees from old around the circle, otherwise old is returned.
     * Example: old 0 and n 100 differ by 100, giving (145 / 90) * 90 = 90; old 0 and n 350 differ
     * by only 10, so 0 stays; old -1 always snaps.
     */
    public int intRoundOrint(int n, int old) {
        boolean change = true;
        if (old != -1) {
            int val = Math.abs(n - old);
            // Shortest distance on the circle, so 350 and 0 count as 10 apart, not 350.
            val = Math.min(val, 360 - val);
            change = val >= 50;
        }
        // Adding 45 before the integer division rounds to the nearest step, and % 360 folds the
        // top step back to 0: 350 + 45 = 395, 395 / 90 * 90 = 360, 360 % 360 = 0.
        return change ? ((n + 45) / 90 * 90) % 360 : old;
    }


    private void buttonsClick() {
        camSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                camSwitch();
            }
        });

        btnRecord.setOnClickListener(new CaptureClickListener(this));

        imgFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recFilters.getVisibility() == View.VISIBLE) {
                    recFilters.setVisibility(View.GONE);
                    imgFilters.setImageResource(R.drawable.upper);
                } else {
                    recFilters.setVisibility(View.VISIBLE);
                    imgFilters.setImageResource(R.drawable.down);
                }
                // desUperArrow runs again after the arrow image is swapped, resetting its layout
                // params and padding.
                desUperArrow();
            }
        });


        appClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the live camera: reopens the camera in use before the image, with the
                // crop scaling used for preview.
                checkLocal = false;
                appClose.setVisibility(View.GONE);
                imgLocal.setVisibility(View.VISIBLE);
                camSwitch.setVisibility(View.VISIBLE);
                textureFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
                camStart(intCamId);
            }
        });


        imgLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the picker opens, so the onResume that follows the picker's return
                // does not start the camera; request code 111 is matched in onActivityResult.
                checkLocal = true;
                ChooserEffectHandler.selectPicture(filterContext, 111);
            }
        });


    }

    private void initializeUI() {
        desUperArrow();
        btmPnlDes();
        camBtnDes();
        camFlipDesBtn();
        btnGalleryDes();
    }

    public void desUperArrow() {
        // Sizes are scaled from a 1080x1920 design: the arrow is 100/1080 of the screen width and
        // 100/1920 of its height, e.g. 66x66 px on a 720x1280 screen. Multiplying before dividing
        // keeps small results from truncating to 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, 0, 0, 25);
        imgFilters.setLayoutParams(params);
        imgFilters.setPadding(15, 15, 15, 15);
    }

    public void camStart(int id) {


        // Camera.open throws if the camera cannot be connected; camSwitch releases the held camera
        // first, and onPause has released it before onResume calls this.
        appCamera = Camera.open(id);
        // Parameters are applied before the pipeline reads getPreviewSize, so the pipeline sees
        // 1280x720 whenever that size was set.
        camParam();


        String finalPath = EffectHelpers.pathGetOutPuts(filterContext) + File.separator + getString(R.string.glitch_video);
        // The current time in milliseconds goes into the name, so each camera session records to
        // its own .mp4 file.
        String out = EffectHelpers.nameAppGets(filterContext) + "_" + System.currentTimeMillis() + ".mp4";
        File pat = new File(finalPath);
        if (!pat.exists()) {
            // mkdir creates only the final folder, not missing parent folders.
            pat.mkdir();
        }

        // Camera frames pass through filtRendr, are recorded to the .mp4 path and are drawn into
        // textureFitView; the result replaces the static rndrPipe.
        rndrPipe =
                EZFilter.input(appCamera, appCamera.getParameters().getPreviewSize())
                        .addFilter(filtRendr)
                        .enableRecord(finalPath + File.separator + out, true, true)
                        .into(textureFitView);


        // Photo support depends on the start render's type, so takePhoto is assigned only when the
        // cast is valid.
        FBORender render = rndrPipe.getStartPointRender();
        if (render instanceof ISupportTakePhoto) {
            takePhoto = (ISupportTakePhoto) render;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // While an image is shown the camera stays closed; otherwise the camera released in
        // onPause is reopened.
        if (!checkLocal) {
            eventListener.enable();
            camStart(intCamId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 matches the request code passed to selectPicture.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {

                Bitmap bitmap = BitmapEffectHandler.retriveBitmap(filterContext, data.getData());

                textureFitView.setVisibility(View.VISIBLE);
                textureFitView.setRenderMode(1);
                textureFitView.setScaleType(FitViewHelper.ScaleType.FIT_CENTER);

                // The camera is released before the image pipeline is built, so preview frames
                // stop feeding the view.
                camRelease();
                appClose.setVisibility(View.VISIBLE);
                imgLocal.setVisibility(View.GONE);
                camSwitch.setVisibility(View.GONE);

                // The camera pipeline's filter is detached, its filter renders are cleared, and
                // filtRendr is handed to addRenderToDestroy before the new pipeline is made.
                rndrPipe.removeFilterRender(filtRendr);
                rndrPipe.clearFilterRenders();
                rndrPipe.addRenderToDestroy(filtRendr);

                // The new pipeline draws the still bitmap into the same view and replaces the
                // static reference.
                rndrPipe = EZFilter.input(bitmap).into(textureFitView);

                rndrPipe.removeFilterRender(filtRendr);
                // Image mode starts from filter index 0, unlike the camera's index 1.
                filtRendr = changerHelper.getSelectedFilter(0);
                rndrPipe.addFilterRender(filtRendr);
            } else if (resultCode == RESULT_CANCELED) {
                // Reset so that the onResume that follows reopens the camera.
                checkLocal = false;
                Toast.makeText(filterContext, "Cancelled image load", Toast.LENGTH_SHORT).show();
            } else {
                checkLocal = false;
                Toast.makeText(filterContext, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }


        } else if ((requestCode == UCrop.REQUEST_CROP)) {
            if (resultCode == RESULT_OK) {

                final Uri resultUri = UCrop.getOutput(data);
                Bitmap bitmap = BitmapEffectHandler.retriveBitmap(filterContext, resultUri);

                textureFitView.setVisibility(View.VISIBLE);
                textureFitView.setRenderMode(1);
                textureFitView.setScaleType(FitViewHelper.ScaleType.FIT_CENTER);

                camRelease();
                appClose.setVisibility(View.VISIBLE);
                imgLocal.setVisibility(View.GONE);
                camSwitch.setVisibility(View.GONE);

                rndrPipe.removeFilterRender(filtRendr);
                rndrPipe.clearFilterRenders();
                rndrPipe.addRenderToDestroy(filtRendr);

                rndrPipe = EZFilter.input(bitmap).into(textureFitView);

                rndrPipe.removeFilterRender(filtRendr);
                filtRendr = changerHelper.getSelectedFilter(0);
                rndrPipe.addFilterRender(filtRendr);

            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                // Shows UCrop's error message; a cancelled crop matches neither branch and does
                // nothing.
                Toast.makeText(filterContext, cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void camRelease() {
        // The null check makes a second call do nothing; onPause, camSwitch and both image
        // branches call this method.
        if (appCamera != null) {
            // Preview stops before release, and the field is cleared so later calls see no open
            // camera.
            appCamera.stopPreview();
            appCamera.release();
            appCamera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is released on every pause; onResume reopens it unless an image is shown.
        eventListener.disable();
        camRelease();
    }

    /**
     * Last step of the capture chain: the bitmap goes into the static EffectConstantVar.bitmap,
     * then SaveDownloadGallery and DisplayImagePreview are started.
     */
    private class DownloadPhoto extends AsyncTask<Void, Void, Void> {


        Bitmap bitmap;


        public DownloadPhoto(Bitmap bMap) {
            bitmap = bMap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            relProg.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {

            // Only assigns the static field; nothing else runs on the background thread.
            EffectConstantVar.bitmap = bitmap;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs after doInBackground, so the static bitmap is already set when
            // the service starts.
            startService(new Intent(filterContext, SaveDownloadGallery.class));
            // Resets the controls to camera mode; the camera itself reopens in onResume when this
            // screen returns, because checkLocal is now false.
            checkLocal = false;
            appClose.setVisibility(View.GONE);
            imgLocal.setVisibility(View.VISIBLE);
            camSwitch.setVisibility(View.VISIBLE);
            textureFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
            relProg.setVisibility(View.GONE);
            Intent it = new Intent(filterContext, DisplayImagePreview.class);
            it.putExtra("path", "bitmap");
            startActivity(it);

        }
    }

    private void btmPnlDes() {
        // Full width and 310/1920 of the screen height, e.g. 1280 * 310 / 1920 = 206 px on a
        // 1280-high screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 310 / 1920);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(params);
    }

    public void camSwitch() {
        // Wraps to 0 after the last camera: with two cameras the id goes 0, 1, 0.
        intCamId = (intCamId + 1) % Camera.getNumberOfCameras();
        camRelease();
        camStart(intCamId);
    }

    private void myLayoutUI() {
        relProg = findViewById(R.id.progress_bar);
        textureFitView = findViewById(R.id.render_view);
        btnRecord = findViewById(R.id.iv_record);
        camSwitch = findViewById(R.id.iv_switch);
        imgLocal = findViewById(R.id.iv_local);
        imgFilters = findViewById(R.id.iv_filters);
        appClose = findViewById(R.id.iv_close);
        recFilters = findViewById(R.id.rv_filters);
        linearLayout = findViewById(R.id.bottom_panel);
        relFilter = findViewById(R.id.filters);
        // Horizontal list of filters; filterContext is already set at this point in onCreate.
        recFilters.setLayoutManager(new LinearLayoutManager(filterContext, LinearLayoutManager.HORIZONTAL, false));

    }


    private void camParam() {
        final Camera.Parameters param = appCamera.getParameters();
        // Any configuration other than landscape takes the portrait branch.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(intCamId, info);
            int rotation = 0;
            param.set("orientation", "portrait");
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                param.set("rotation", 270);
                // Example: a front sensor at 270 gives a display rotation of 90. A back sensor at
                // 90 uses 90 directly. A front sensor at 0 gives 0.
                rotation = (360 - info.orientation) % 360;
            } else {
                param.set("rotation", 90);
                rotation = info.orientation;
            }

            appCamera.setDisplayOrientation(rotation);
        } else {
            param.set("orientation", "landscape");
            // In landscape the preview is shown unrotated.
            appCamera.setDisplayOrientation(0);
        }


        // All settings are applied together by setParameters at the end. 1280x720 is set only
        // where the device lists it, since an unsupported size makes that call throw; otherwise
        // the device's default size stays.
        if (param.getSupportedPreviewSizes().contains(appCamera.new Size(1280, 720))) {
            param.setPreviewSize(1280, 720);
        }
        if (param.getSupportedPictureSizes().contains(appCamera.new Size(1280, 720))) {
            param.setPictureSize(1280, 720);
        }
        param.setJpegQuality(100);

        List<String> modes = param.getSupportedFlashModes();
        // getSupportedFlashModes returns null on a camera without a flash, hence the null check;
        // auto flash is chosen only when it is listed.
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                param.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }

        // Continuous-picture focus is used when the device lists it. Otherwise the device's own
        // focus mode stays.
        modes = param.getSupportedFocusModes();
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }


        appCamera.setParameters(param);
    }


    private void camBtnDes() {
        // The record button is 150/1080 of the width by 150/1920 of the height, centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 150 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        params.gravity = Gravity.CENTER;
        btnRecord.setLayoutParams(params);
    }

    private void camFlipDesBtn() {
        // The switch icon is 87/1080 of the width by 78/1920 of the height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 87 / 1080, getResources().getDisplayMetrics().heightPixels * 78 / 1920);
        params.gravity = Gravity.CENTER;
        camSwitch.setLayoutParams(params);

    }

    private void btnGalleryDes() {

        // The gallery icon is 99/1080 of the width by 79/1920 of the height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 99 / 1080, getResources().getDisplayMetrics().heightPixels * 79 / 1920);
        params.gravity = Gravity.CENTER;
        imgLocal.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    private void displayPopup() {
        myDialog = new Dialog(filterContext, R.style.CustomAlertDialog);
        // requestFeature must come before setContentView, because Android rejects it once content
        // is set.
        myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.instruction_popup);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView fingerAnimation = myDialog.findViewById(R.id.iv_finger);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 128 / 1080, getResources().getDisplayMetrics().heightPixels * 128 / 1920);
        params.gravity = Gravity.CENTER;
        fingerAnimation.setLayoutParams(params);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.leftright);
        fingerAnimation.startAnimation(animation);

        final ImageView imgAlways = myDialog.findViewById(R.id.iv_always);
        // The checkbox shows the current stored value of SHOW_POPUP.
        imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        imgAlways.setLayoutParams(params1);
        imgAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then redraws the icon from the saved value so the icon
                // and the preference agree.
                effectHandler.saveFunction(PreferenceEffectHandler.SHOW_POPUP, !effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP));
                imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
            }
        });

        myDialog.show();
    }

    /**
     * Capture chain: filterImage, then CaptureBitmapCallback, imageFilter, CaptureSaveRunnable on
     * the UI thread, photoFilters, and finally DownloadPhoto.
     */
    public final void imageFilter(final Bitmap myBMap) {
        runOnUiThread(new CaptureSaveRunnable(this, myBMap));
    }

    public final void photoFilters(Bitmap bitmap) {
        // AsyncTask runs onPreExecute and onPostExecute on the UI thread, so DownloadPhoto can
        // change views there.
        new DownloadPhoto(bitmap).execute();
    }

    public final void filterImage(View v) {
        // Requests a bitmap of the currently rendered frame, delivered to CaptureBitmapCallback.
        rndrPipe.output(new CaptureBitmapCallback(this), true);
    }

}
