/*
 * Runs a full-screen camera screen that shows the live preview through an EZFilter render pipeline
 * with one swappable filter, captures the filtered frame as a bitmap, and can instead apply
 * filters to a gallery image cropped with UCrop. onResume picks a preview size and opens the
 * camera, the CameraDevice callback then builds the static pipeline into the SurfaceFitView, and
 * onPause closes the camera again. Picking a filter in the horizontal list swaps the filter render
 * in whichever pipeline is current. The capture button passes the pipeline's bitmap output to a
 * task that stores it, starts a save service and opens a preview screen. The checkLocal flag
 * tracks whether a gallery image replaces the camera, and most view sizes are scaled from a 1080
 * by 1920 reference screen.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.ISupportTakePhoto;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.output.BitmapOutput;
import cn.ezandroid.ezfilter.environment.FitViewHelper;
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import com.yalantis.ucrop.UCrop;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerFilterDisplay;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.BitmapEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.ChooserEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.DisplayEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.PreferenceEffectHandler;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PhotoScreenPage extends AppCompatActivity {

    /**
     * Upper bounds for the preview size; startCamera clamps the display size to these before
     * choosing among the camera's output sizes.
     */
    private static final int MX_PREW_W = 1920, MX_PREW_H = 1080;
    /**
     * Lower bounds a preview size should reach; startCamera swaps width and height when the sensor
     * is rotated against the display.
     */
    private static final int MN_PREV_W = 1280, MN_PREV_H = 720;
    /**
     * Reference screen size that the layout sizes in upperArrowDesign and desBtmPnl are divided
     * by, so a value of 100 maps to 100 pixels on a 1080 by 1920 screen.
     */
    int SCALE_H = 1920, SCALE_W = 1080;
    /**
     * Set in onOpened only when the pipeline's start render implements ISupportTakePhoto;
     * otherwise it keeps its previous value.
     */
    public ISupportTakePhoto takePhoto;
    public RelativeLayout relProgress;
    public ImageView imgClose, imgSwtchCam, imgLocal, imgFilters;
    public Size prevSize;
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by circleOrientation; the orientation
     * listener updates it and it starts at 0.
     */
    public int intOrient;
    @SuppressLint("MissingPermission")
    public Dialog dialogInter;
    /**
     * Position of the filter last picked in the list; the capture button checks it against
     * listPosArr.
     */
    int intCrntPos = 0;
    private boolean checkFlashState = false;
    public RecyclerView viewEffects;
    public SurfaceFitView surfaceFitView;
    private CameraManager camManager;
    /**
     * Set in onOpened and cleared to null by camRelease, so a null value means no camera is open.
     */
    public CameraDevice camDevice;
    public Context photoContext;
    public boolean checkLocal = false;
    /**
     * Index into the camera id list, passed to startCamera and turned into the id string with
     * String.valueOf.
     */
    private int crntCamId = 0;
    private LinearLayout linearBottomPanel;
    private ImageView clickRecBtn;
    private RelativeLayout filterRel;
    private Handler appMainHandler = new Handler(Looper.getMainLooper());
    private RecyclerFilterDisplay filterDisplay;
    private String strCamId;
    private OrientEventListner eventListener;
    public EffectChangerHelper changerHelper;
    /**
     * Static and shared by every method here; it is built from the camera in onOpened and replaced
     * by a bitmap-input pipeline after a crop.
     */
    public static RenderPipeline pipeline;
    /**
     * The one filter render currently attached to pipeline; each swap removes the old render
     * before adding the new one.
     */
    public static FilterRender filterRender;
    /**
     * Camera callbacks run on appMainHandler, which is bound to the main looper, so they change
     * fields and views on the UI thread.
     */
    private CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camDevice) {
            // The output folder and a file name made of the app name and the current milliseconds
            // are used as the recording target for the pipeline.
            String path = EffectHelpers.pathGetOutPuts(photoContext) + File.separator + getString(R.string.glitch_video);
            String timeStamp = EffectHelpers.nameAppGets(photoContext) + "_" + System.currentTimeMillis() + ".mp4";
            File separate = new File(path);
            // mkdir creates only the last folder, so the parent returned by pathGetOutPuts has to
            // exist already.
            if (!separate.exists()) {
                separate.mkdir();
            }

            PhotoScreenPage.this.camDevice = camDevice;
            // While a gallery image is shown no camera pipeline is built, and the existing
            // pipeline is used for the take-photo lookup below.
            if (!checkLocal) {
                // The camera feeds prevSize frames through filterRender into surfaceFitView, with
                // recording to the file path enabled.
                pipeline = EZFilter.input(PhotoScreenPage.this.camDevice, prevSize)
                        .addFilter(filterRender)
                        .enableRecord(path + File.separator + timeStamp, true, true)
                        .into(surfaceFitView);
            }
            // Only a start render that implements ISupportTakePhoto is kept for photo capture.
            final FBORender fboRender = pipeline.getStartPointRender();
            if (fboRender instanceof ISupportTakePhoto) {
                takePhoto = (ISupportTakePhoto) fboRender;
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camDevice) {
            // The disconnected device is stored and then closed and cleared, so camDevice is null
            // afterwards.
            PhotoScreenPage.this.camDevice = camDevice;
            if (PhotoScreenPage.this.camDevice != null) {

                PhotoScreenPage.this.camDevice.close();
                PhotoScreenPage.this.camDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice camDevice, int error) {
            // The failed device is closed and a toast is shown; camDevice is not changed here.
            camDevice.close();
            Toast.makeText(PhotoScreenPage.this, "Camera failed to open", Toast.LENGTH_SHORT).show();
        }
    };

    public PreferenceEffectHandler effectHandler;
    /**
     * Filter positions whose capture is allowed only once isDone returns true for them; filled in
     * onCreate.
     */
    ArrayList<Integer> listPosArr = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy dismisses the instruction popup so the dialog window does not outlive the
        // activity.
        if (checkFlashState) {
        }
        if (dialogInter != null) {
            dialogInter.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is turned on again in onResume, so orientation updates stop while the
        // screen is not shown.
        eventListener.disable();
        // The camera is closed on every pause; onResume reopens it unless a gallery image is being
        // chosen or shown.
        camRelease();
        if (checkFlashState) {
            checkFlashState = false;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstance) {

        DisplayEffectHandler.removeStatusBar(this);
        super.onCreate(savedInstance);
        setContentView(R.layout.photo_screen_app);
        // photoContext has to be set before myUIMethod, because the layout manager created there
        // uses it.
        photoContext = this;


        listPosArr.add(4);
        listPosArr.add(10);
        listPosArr.add(11);
        listPosArr.add(15);
        listPosArr.add(16);
        listPosArr.add(23);
        listPosArr.add(25);
        listPosArr.add(26);
        listPosArr.add(29);
        // Views are looked up first, because the click listeners and the setup below use these
        // fields.
        myUIMethod();
        myClkListener();

        surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
        // Each touch on the preview first dismisses the instruction popup, if any, then passes the
        // touch point to changerHelper; returning true keeps the following touch events coming to
        // this listener.
        surfaceFitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (dialogInter != null) {
                        dialogInter.dismiss();
                    }
                } catch (Exception e) {

                }
                changerHelper.setTouch((int) motionEvent.getX(), (int) motionEvent.getY());
                return true;
            }
        });
        // Created here and enabled below; onPause and onResume rely on this object existing.
        eventListener = new OrientEventListner(this);
        camManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // strCamId holds the first camera id; any CameraAccessException here is ignored.
            strCamId = camManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
        }

        // changerHelper must exist before the first filter is taken from it and before the adapter
        // reads its intArrFilter.
        changerHelper = new EffectChangerHelper(photoContext, true);
        filterRender = changerHelper.getSelectedFilter(1);

        // A list click replaces the filter in the current pipeline and records the position; it
        // relies on pipeline already having been built by onOpened or by a crop.
        filterDisplay = new RecyclerFilterDisplay(photoContext, changerHelper.intArrFilter, new AppClickListener() {
            @Override
            public void onItemClick(int crntPos) {
                pipeline.removeFilterRender(filterRender);
                filterRender = changerHelper.getSelectedFilter(crntPos);
                pipeline.addFilterRender(filterRender);
                intCrntPos = crntPos;
            }
        });
        viewEffects.setAdapter(filterDisplay);
        eventListener.enable();
        designUI();


        effectHandler = new PreferenceEffectHandler(photoContext);
        // The popup is shown when the stored SHOW_POPUP value is true, which is the default when
        // nothing has been saved.
        if (effectHandler.readMethod(PreferenceEffectHandler.SHOW_POPUP, true)) {
            displayPopup();
        }
    }


    /**
     * Snaps an angle from the orientation sensor to 0, 90, 180 or 270, keeping the current value
     * until the new angle is at least 50 degrees away from it. For new 100 and current 90 the
     * difference is 10, so 90 stays. For new 150 it is 60, so (45 + 150) / 90 * 90 % 360 gives
     * 180. For new 350 and current 0 the wrap-around difference is 10, so 0 stays.
     */
    public int circleOrientation(final int newOrientation, final int currentOrientation) {
        if (currentOrientation != -1) {
            final int difference = Math.abs(newOrientation - currentOrientation);
            // Keep the current orientation until the change is large enough
            if (Math.min(difference, 360 - difference) < 50) {
                return currentOrientation;
            }
        }
        return (45 + newOrientation) / 90 * 90 % 360;
    }

    public void upperArrowDesign() {
        // The arrow is 100 by 100 on the reference screen; on a 720 by 1280 screen 720 * 100 /
        // 1080 gives 66 pixels wide.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / SCALE_W, getResources().getDisplayMetrics().heightPixels * 100 / SCALE_H);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.setMargins(0, 0, 0, 25);
        imgFilters.setLayoutParams(param);
        imgFilters.setPadding(15, 15, 15, 15);
    }

    /**
     * Keeps only sizes within the maximum bounds whose height equals width * h / w in integer
     * arithmetic, so they have the aspect of szApsct. Sizes that reach the minimum go to bigSize
     * and the rest to smllSize. The smallest big one by area wins, then the largest small one, and
     * if nothing matches the first size in the array is returned. With aspect 4000 by 3000, a 1440
     * by 1080 size matches because 1440 * 3000 / 4000 = 1080.
     */
    private Size sizeChooser(Size[] szTyp, int PrevWidth, int PrevHeight, int maxWidth, int maxHeight, Size szApsct) {
        List<Size> bigSize = new ArrayList<>();
        List<Size> smllSize = new ArrayList<>();
        int w = szApsct.getWidth();
        int h = szApsct.getHeight();
        for (Size sz : szTyp) {
            if (sz.getWidth() <= maxWidth && sz.getHeight() <= maxHeight && sz.getHeight() == sz.getWidth() * h / w) {
                if (sz.getWidth() >= PrevWidth && sz.getHeight() >= PrevHeight) {
                    bigSize.add(sz);
                } else {
                    smllSize.add(sz);
                }
            }
        }
        if (bigSize.size() > 0) {
            return Collections.min(bigSize, new AreaCompareSizes());
        } else if (smllSize.size() > 0) {
            return Collections.max(smllSize, new AreaCompareSizes());
        } else {
            return szTyp[0];
        }
    }

    public void camSwitcher() {
        try {
            // Steps through the camera indices and wraps around; with two cameras the index goes
            // 0, 1, 0. The old camera is closed before the next one is opened.
            crntCamId = (crntCamId + 1) % camManager.getCameraIdList().length;
            camRelease();
            startCamera(crntCamId);
        } catch (CameraAccessException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkLocal is true while the image picker or cropper is open or a picked image is shown.
        // In those cases no camera is opened. The listener stopped in onPause starts again.
        eventListener.enable();
        if (!checkLocal)
            startCamera(crntCamId);
    }

    private void camRelease() {
        // Safe to call when no camera is open, since it only acts on a non-null device.
        if (camDevice != null) {
            camDevice.close();
            camDevice = null;
        }
    }

    private void myClkListener() {

        imgSwtchCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camSwitcher();
            }
        });

        clickRecBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // A filter in listPosArr needs its stored flag set; otherwise the click does
                // nothing, and no progress view or message is shown.
                if (listPosArr.contains(intCrntPos)) {
                    if (!isDone(intCrntPos)) {
                        return;
                    }
                }
                relProgress.setVisibility(View.VISIBLE);

                // The bitmap arrives in a callback that is not tied to the UI thread, so the task
                // is started through runOnUiThread, because AsyncTask.execute must be called from
                // the main thread.
                pipeline.output(new BitmapOutput.BitmapOutputCallback() {
                    @Override
                    public void bitmapOutput(final Bitmap bitmap) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new DownloadImageTask(bitmap).execute();
                            }
                        });

                    }
                }, true);

                // Asks the GL view to draw a new frame, so the pipeline renders even when the view
                // does not redraw continuously.
                surfaceFitView.requestRender();

            }
        });

        imgFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the filter list and shows the arrow that matches the new state, then
                // resets the arrow's size and margins.
                if (viewEffects.getVisibility() == View.VISIBLE) {
                    viewEffects.setVisibility(View.GONE);
                    imgFilters.setImageResource(R.drawable.upper);
                } else {
                    viewEffects.setVisibility(View.VISIBLE);
                    imgFilters.setImageResource(R.drawable.down);
                }
                upperArrowDesign();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing checkLocal returns the screen to camera mode, the same steps
                // DownloadImageTask runs after a capture.
                checkLocal = false;
                imgClose.setVisibility(View.GONE);
                imgLocal.setVisibility(View.VISIBLE);
                imgSwtchCam.setVisibility(View.VISIBLE);
                surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
                // Reopens the camera that was in use before the image.
                startCamera(crntCamId);
            }
        });

        imgLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLocal is set before the picker opens, so the onResume that follows the
                // picker result does not open the camera.
                checkLocal = true;
                ChooserEffectHandler.selectPicture(photoContext, 111);

            }
        });

    }

    /**
     * Scales width and height given for a 1080 by 1920 screen to the real screen; on a 1440 by
     * 2560 screen a width of 540 becomes 720. It writes to the existing layout params, so the view
     * needs params already.
     */
    public void setHWMethod(Context ctx, View lay, int width, int height) {
        int HGT = ctx.getResources().getDisplayMetrics().heightPixels * height / 1920;
        int WDT = ctx.getResources().getDisplayMetrics().widthPixels * width / 1080;
        lay.getLayoutParams().width = WDT;
        lay.getLayoutParams().height = HGT;
    }

    /**
     * Reads the per-position flag that prefrenceSet writes, using the same preference file and the
     * key "pos" plus the position; the default is false.
     */
    public boolean isDone(int position) {
        SharedPreferences sharedPref = getSharedPreferences("Mypreff", Context.MODE_PRIVATE);
        String po = "pos" + position;
        return sharedPref.getBoolean(po, false);
    }

    private void gallBtn() {
        // Sized from 99 by 79 on the reference screen and centered in its FrameLayout parent.
        FrameLayout.LayoutParams paramRel = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 99 / 1080, getResources().getDisplayMetrics().heightPixels * 79 / 1920);
        paramRel.gravity = Gravity.CENTER;
        imgLocal.setLayoutParams(paramRel);

    }

    private void camBtnDes() {
        // The capture button is 150 by 150 on the reference screen, so its shape follows the
        // screen's aspect.
        FrameLayout.LayoutParams paramRel = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 150 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        paramRel.gravity = Gravity.CENTER;
        clickRecBtn.setLayoutParams(paramRel);

    }

    private void myUIMethod() {
        relProgress = findViewById(R.id.progress_bar);
        surfaceFitView = findViewById(R.id.render_view);
        clickRecBtn = findViewById(R.id.iv_record);
        imgSwtchCam = findViewById(R.id.iv_switch);
        imgLocal = findViewById(R.id.iv_local);
        imgFilters = findViewById(R.id.iv_filters);
        imgClose = findViewById(R.id.iv_close);
        viewEffects = findViewById(R.id.rv_filters);
        linearBottomPanel = findViewById(R.id.bottom_panel);
        filterRel = findViewById(R.id.filters);
        // A horizontal layout manager makes the filter list scroll sideways.
        viewEffects.setLayoutManager(new LinearLayoutManager(photoContext, LinearLayoutManager.HORIZONTAL, false));
    }

    private void desBtmPnl() {
        // The bottom panel spans the full width and is 310 high on the reference screen, pinned to
        // the bottom of its parent.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / SCALE_W, getResources().getDisplayMetrics().heightPixels * 310 / SCALE_H);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearBottomPanel.setLayoutParams(param);
    }

    /**
     * Sets the flag that isDone reads for this position; apply writes it to disk in the
     * background.
     */
    public void prefrenceSet(int position) {
        SharedPreferences sharedPref = getSharedPreferences("Mypreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String pos = "pos" + position;
        editor.putBoolean(pos, true);
        editor.apply();
    }

    public void marginBtmSet(Context ctx, View lay, int botmargin) {
        // Only views whose params support margins are changed; setMargins also sets the other
        // three sides to zero.
        int bt_marg = ctx.getResources().getDisplayMetrics().heightPixels * botmargin / 1920;
        if (lay.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lay.getLayoutParams()).setMargins(0, 0, 0, bt_marg);
            lay.requestLayout();
        }
    }

    public void topMarginSet(Context ctx, View lay, int topmargin) {
        // Same scaling and rules as marginBtmSet, applied to the top margin.
        int tp_margin = ctx.getResources().getDisplayMetrics().heightPixels * topmargin / 1920;
        if (lay.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lay.getLayoutParams()).setMargins(0, tp_margin, 0, 0);
            lay.requestLayout();
        }
    }


    private void designUI() {
        // Needs the views from myUIMethod, so it runs after them in onCreate.
        upperArrowDesign();
        desBtmPnl();
        camBtnDes();
        flipCam();
        gallBtn();
    }

    private void displayPopup() {
        dialogInter = new Dialog(photoContext, R.style.CustomAlertDialog);
        // requestFeature has to be called before setContentView, which Android requires for window
        // features.
        dialogInter.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogInter.setContentView(R.layout.instruction_popup);
        dialogInter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView handImg = dialogInter.findViewById(R.id.iv_finger);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 128 / 1080, getResources().getDisplayMetrics().heightPixels * 128 / 1920);
        param.gravity = Gravity.CENTER;
        handImg.setLayoutParams(param);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.leftright);
        handImg.startAnimation(anim);
        final ImageView imgAlways = dialogInter.findViewById(R.id.iv_always);
        // The checkbox image shows the stored SHOW_POPUP value, and each click flips the stored
        // value and redraws the image from what was saved.
        imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
        imgAlways.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920));
        imgAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectHandler.saveFunction(PreferenceEffectHandler.SHOW_POPUP, !effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP));
                imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
            }
        });
        dialogInter.show();
    }

    private void flipCam() {
        // Sized from 87 by 78 on the reference screen and centered in its FrameLayout parent.
        FrameLayout.LayoutParams paramRel = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 87 / 1080, getResources().getDisplayMetrics().heightPixels * 78 / 1920);
        paramRel.gravity = Gravity.CENTER;
        imgSwtchCam.setLayoutParams(paramRel);
    }

    /**
     * The index is used as the camera id string. The largest JPEG size by area gives the aspect
     * ratio the preview size must match, and the open request is made even if reading the
     * characteristics failed, in which case prevSize keeps its last value.
     */
    private void startCamera(int cameraId) {
        Size cmImgSize = null;
        try {
            CameraCharacteristics characteristics = camManager.getCameraCharacteristics(String.valueOf(cameraId));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            cmImgSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new AreaCompareSizes());
            int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
            // Whether the sensor is rotated relative to the display
            boolean checkSizeSwap = false;
            int senOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            switch (displayRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (senOrientation == 90 || senOrientation == 270) {
                        checkSizeSwap = true;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (senOrientation == 0 || senOrientation == 180) {
                        checkSizeSwap = true;
                    }
                default:
            }
            Point szDisp = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(szDisp);
            // On a 2340 by 1080 landscape display with rotation 90 and sensor 90 there is no swap;
            // the limits clamp to 1920 by 1080 and the minimum stays 1280 by 720.
            int maxPrevw = szDisp.x;
            int maxPrevHite = szDisp.y;
            int prevWdth = MN_PREV_W;
            int prevHite = MN_PREV_H;
            if (checkSizeSwap) {
                maxPrevw = szDisp.y;
                maxPrevHite = szDisp.x;
                prevWdth = MN_PREV_H;
                prevHite = MN_PREV_W;
            }
            if (maxPrevw > MX_PREW_W)
                maxPrevw = MX_PREW_W;
            if (maxPrevHite > MX_PREW_H)
                maxPrevHite = MX_PREW_H;
            // The preview size is picked from the sizes the camera offers for a SurfaceTexture,
            // which is the output the GL view renders from.
            prevSize = sizeChooser(map.getOutputSizes(SurfaceTexture.class), prevWdth, prevHite, maxPrevw, maxPrevHite, cmImgSize);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        try {
            camManager.openCamera(String.valueOf(cameraId), callback, appMainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed to selectPicture. Any pick or crop result other than OK
        // clears checkLocal so the camera reopens on resume.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // The picked image goes to UCrop with the app's colors, and the result is written
                // to a temp file in the cache folder; the crop result comes back with
                // UCrop.REQUEST_CROP.
                Uri imageFile = data.getData();
                UCrop.Options options = new UCrop.Options();
                options.setToolbarTitle("Edit Image");
                options.setToolbarColor(getResources().getColor(R.color.colorAccent));
                options.setToolbarWidgetColor(getResources().getColor(R.color.headline));
                options.setLogoColor(getResources().getColor(R.color.colorAccent));
                options.setDimmedLayerColor(getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getResources().getColor(R.color.colorAccent));
                UCrop.of(imageFile, Uri.parse(getCacheDir().getAbsolutePath() + "/temp"))
                        .withOptions(options)
                        .start(this);
            } else if (resultCode == RESULT_CANCELED) {
                checkLocal = false;
                Toast.makeText(photoContext, "Cancelled image load", Toast.LENGTH_SHORT).show();
            } else {
                checkLocal = false;
                Toast.makeText(photoContext, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // checkLocal stays true only when the crop succeeded, so a cancelled or failed crop
            // lets the camera reopen on resume.
            checkLocal = resultCode == RESULT_OK;
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                Bitmap bitmap = BitmapEffectHandler.retriveBitmap(photoContext, resultUri);
                surfaceFitView.setVisibility(View.VISIBLE);
                surfaceFitView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                surfaceFitView.setScaleType(FitViewHelper.ScaleType.FIT_CENTER);
                // The camera is closed before the pipeline is replaced, so no camera frames feed
                // the old pipeline.
                camRelease();
                imgClose.setVisibility(View.VISIBLE);
                imgLocal.setVisibility(View.GONE);
                imgSwtchCam.setVisibility(View.GONE);

                // The old filter is detached and queued for destruction, then a new pipeline is
                // built from the cropped bitmap and given the filter at position 0.
                pipeline.removeFilterRender(filterRender);
                pipeline.clearFilterRenders();
                pipeline.addRenderToDestroy(filterRender);
                pipeline = EZFilter.input(bitmap).into(surfaceFitView);
                pipeline.removeFilterRender(filterRender);
                filterRender = changerHelper.getSelectedFilter(0);
                pipeline.addFilterRender(filterRender);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Throwable cropError = UCrop.getError(data);
                Toast.makeText(photoContext, cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Carries the captured bitmap from the output callback to the save service and the preview
     * screen.
     */
    private class DownloadImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;


        public DownloadImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            relProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Only stores the bitmap in a static field; doInBackground finishes before
            // onPostExecute starts the service and the preview screen.
            EffectConstantVar.bitmap = bitmap;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Besides starting the save service and opening the preview, this hides the progress
            // view and puts the screen back in camera mode.
            startService(new Intent(photoContext, SaveDownloadGallery.class));
            relProgress.setVisibility(View.GONE);
            checkLocal = false;
            imgClose.setVisibility(View.GONE);
            imgLocal.setVisibility(View.VISIBLE);
            imgSwtchCam.setVisibility(View.VISIBLE);
            surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
            Intent intent = new Intent(photoContext, DisplayImagePreview.class);
            // The "bitmap" value is passed as the path extra rather than a file path.
            intent.putExtra("path", "bitmap");
            startActivity(intent);
        }
    }

    class AreaCompareSizes implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // The areas are multiplied as long so the product and difference cannot overflow an
            // int; signum turns the result into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    private class OrientEventListner extends OrientationEventListener {
        OrientEventListner(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device is flat and the angle is unknown.
            // The last orientation is kept.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // The previous snapped value is passed in, so small wobbles near a boundary do not
            // change intOrient.
            intOrient = circleOrientation(orientation, intOrient);
        }
    }

}
