/*
 * Runs a camera screen that shows a live, filtered preview through an EZFilter render pipeline,
 * records it to MP4, and can switch the preview to a video picked from storage. startCamera picks
 * a preview size and opens a camera device. The device callback then builds a new pipeline around
 * the current filter, and this pipeline is held in the static rndrPiplne field that filter taps,
 * recording and microphone toggles all act on. The record button alternates between recordStart
 * and pauseRecord, and stopping opens a preview screen with the saved file path. A MediaPlayer
 * plays a chosen music track alongside recording, and an orientation listener keeps a snapped
 * device angle in intOrient.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.environment.FitViewHelper;
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerFilterDisplay;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.ChooserEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.DisplayEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.PreferenceEffectHandler;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VideoEffectsGlitch extends Activity {

    public SurfaceFitView fitView;
    public ImageView imgRecBtn,imgClose,imgMicro,imgMusics;
    public ImageView imgSwtchCamView, imageLocal;
    /**
     * The pipeline in use, built again on each camera open in onOpened and on each picked video in
     * onActivityResult. It is null until the first camera opens.
     */
    public static RenderPipeline rndrPiplne;
    ImageView imgMusic;
    /**
     * The filter currently applied. onOpened adds it to every new camera pipeline, so the chosen
     * effect survives a camera switch or reopen.
     */
    public static FilterRender filterRender;
    public EffectChangerHelper changerHelper;
    public PreferenceEffectHandler effectHandler;
    private CameraManager camManager;
    public CameraDevice camDev;
     public ImageView imgEffects;
    public RecyclerView recEffects;
    public Context effectContext;
    /**
     * The device angle snapped to 0, 90, 180 or 270 by circleOrient. It starts at 0, not
     * ORIENTATION_UNKNOWN.
     */
    public int intOrient;
    MediaPlayer mediaPlayer;
    public Dialog dialog;
    public Size prevSize;
    /**
     * Id of the first camera in the system list, used only for torch control. It stays null if the
     * id list cannot be read.
     */
    private String camId;
    private boolean checkTorchOn;
    private boolean checkFlashSuported;
    public RelativeLayout relProgress;
    private EffectOrientListener orientListener;
    int intCrntPos = 0;
    public Handler hndlrCustom = new Handler();
    public TextView textTimeVal;
    boolean checkRecord;
    /**
     * When false, the system microphone is muted in onResume and unmuted in onPause, and new
     * pipelines record without audio.
     */
    public boolean checkAudio = true;
    /**
     * True from the moment the video chooser opens until the picked video is closed. onResume
     * reopens the camera only while it is false.
     */
    public boolean checkLocal = false;
    private boolean checkVideo;
    private boolean checkFlashState;


                              /*...............Globally initialization of Variables...............*/
    private LinearLayout linBotPnl;
    private RecyclerFilterDisplay filterDisplay;
    /**
     * Index into the camera list, turned into a camera id string as "" + index, so index 1 opens
     * camera "1".
     */
    private int crntID;
    /**
     * Bound to the main looper, so the camera state callbacks run on the UI thread.
     */
    private Handler hndlrApps;
    /**
     * Preview size bounds in landscape terms. startCamera swaps the minimums when the sensor is
     * rotated against the display.
     */
    private static final int MN_PREV_W = 1280;
    private static final int MN_PREV_H = 720;
    private static final int MX_PREV_W = 1920;
    private static final int MX_PREV_H = 1080;



    /**
     * Sets defaults before onCreate runs. The handler is tied explicitly to the main looper, so it
     * does not depend on the thread that constructs the activity.
     */
    public VideoEffectsGlitch() {

        /*.........................initialize global variables............................*/
        checkFlashState = false;
        checkVideo = true;
        crntID = 0;
        hndlrApps = new Handler(Looper.getMainLooper());
        checkRecord = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Orientation updates stop, the microphone is unmuted and the camera is released whenever
        // the activity leaves the foreground. onResume restarts them.
        orientListener.disable();
        if (!checkAudio)
            micMutedSettings(false);
        camRelease();

        if(checkTorchOn)
            offLightFlashing();

        if(checkFlashState) {
            checkFlashState = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(checkTorchOn)
            offLightFlashing();

    }

    /**
     * Releases the music player and stops any recording still running on the shared pipeline.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null)
            mediaPlayer.release();
        if (rndrPiplne != null && rndrPiplne.isRecording())
            rndrPiplne.stopRecording();

    }

    /**
     * Cycles through the cameras. With two cameras the index goes 0, 1, 0. The current device is
     * closed before the next opens, and onOpened then rebuilds the pipeline. If the id list cannot
     * be read, the exception is swallowed before anything is released, so the current camera stays
     * open.
     */
    public void camSwitch(){
        try{
            crntID = (crntID + 1) % camManager.getCameraIdList().length;
            camRelease();
            startCamera(crntID);
        }catch (CameraAccessException e) {
        }
    }

    /**
     * Orders sizes by pixel area. The product is computed in long to avoid int overflow, and
     * signum reduces the difference to -1, 0 or 1. For example, 1920x1080 (2,073,600) against
     * 1280x720 (921,600) gives 1.
     */
    class SizeComparision implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    /**
     * Keeps only sizes within the maximum bounds whose aspect ratio matches prevSzView exactly
     * under integer math. It returns the smallest of those that meet the minimum, or else the
     * largest of those that fall short, or else the first entry, so it expects a non-empty array.
     * Example: reference 4000x3000, max 1920x1080, min 1280x720, options 1440x1080, 1280x960 and
     * 640x480. All three pass the ratio test (1280*3000/4000 = 960), the first two are big enough,
     * and 1280x960 wins as the smaller.
     */
    private Size optimizeSize(Size[] szSizes, int minWidth, int intMinHeight, int maxWidth,
                              int maxHeight, Size prevSzView) {

        List<Size> listBigEnough = new ArrayList<Size>();
        List<Size> listNotBigEnough = new ArrayList<Size>();
        final int intW = prevSzView.getWidth();
        final int intH = prevSzView.getHeight();

        for (Size option : szSizes) {

            if (option.getWidth() > maxWidth || option.getHeight() > maxHeight
                    || option.getHeight() != option.getWidth() * intH / intW) {
                continue;
            }
            if (option.getWidth() >= minWidth && option.getHeight() >= intMinHeight) {
                listBigEnough.add(option);
            }
            else {
                listNotBigEnough.add(option);
            }
        }

        //size finding code

        if (listBigEnough.size() > 0) {
            return Collections.min(listBigEnough, new SizeComparision() );
        }
        else if (listNotBigEnough.size() > 0) {

            return Collections.max(listNotBigEnough, new SizeComparision());
        }
        else {
            return szSizes[0];
        }
    }

    /**
     * Closes the device and clears the field, so a second call does nothing.
     */
    private void camRelease() {
        if (null != camDev) {
            camDev.close();
            camDev = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        orientListener.enable();
        if (!checkAudio)
            micMutedSettings(true);
        if (!checkLocal) {
            startCamera(crntID);
            checkRecord = false;
            lngStrtTime =0;
            hndlrCustom = new Handler();
            lngTimeMilSec =0;
            lngTimeSwappingBuffers =0;
            lngUpdates =0;
            textTimeVal.setText(R.string.timerVal);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any RESULT_OK is handled as a picked video. The camera is closed, the pipeline is
        // rebuilt from the URI into the same view, and filter index 0 is applied in place of the
        // camera's filter.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            fitView.setVisibility(View.VISIBLE);
            // continuous rendering for the loaded video
            fitView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            fitView.setScaleType(FitViewHelper.ScaleType.FIT_CENTER);
            camRelease();
            imgClose.setVisibility(View.VISIBLE);
            imageLocal.setVisibility(View.GONE);
            imgSwtchCamView.setVisibility(View.GONE);
            // The old filter is detached and the old pipeline's renders are cleared before the
            // field is pointed at a new pipeline.
            rndrPiplne.removeFilterRender(filterRender);
            rndrPiplne.clearFilterRenders();
            rndrPiplne.addRenderToDestroy(filterRender);
            rndrPiplne = EZFilter.input(uri).into(fitView);
            rndrPiplne.removeFilterRender(filterRender);
            filterRender = changerHelper.getSelectedFilter(0);
            rndrPiplne.addFilterRender(filterRender);
        } else if (resultCode == RESULT_CANCELED) {
            // Backing out of the music screen leaves a loaded video in place.
            if (requestCode == 111) {
                checkLocal = false;
                Toast.makeText(effectContext, "Cancelled video load", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == 123) {
            MusicRes mRes = resultData.getParcelableExtra(AddMusicPages.resAudio);
            musicAdds(mRes);
        } else {
            // Any other result code clears checkLocal, so onResume goes back to the camera.
            checkLocal = false;
            Toast.makeText(effectContext, "Sorry! Failed to load video", Toast.LENGTH_SHORT).show();

        }
    }

    /* .............................................Start Recording...............................................*/
    public String recordStart() {
        String strPath = EffectHelpers.pathGetOutPuts(effectContext) + File.separator + getString(R.string.glitch_video);
        String strPathName = strPath + File.separator + EffectHelpers.nameAppGets(effectContext) + "_" + System.currentTimeMillis() + ".mp4";

        File file = new File(strPath);
        if (!file.exists()) {
            file.mkdir();
        }

        try {
            rndrPiplne.setRecordOutputPath(strPathName);
            rndrPiplne.startRecording();
        } catch (Exception e) {
            Toast.makeText(effectContext, e.toString(), Toast.LENGTH_SHORT).show();
            Log.e("ERRoRRRRRRR", e.toString());

        }
        return strPathName;
    }


    /* .................................Pause Recording.......................................*/
    public void pauseRecord( final String path) {
        rndrPiplne.stopRecording();
        rndrPiplne.pauseRender();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relProgress.setVisibility(View.GONE);
                EffectHelpers.toastFunction(effectContext,"Video saved successfully..");
                micMutedSettings(false);
                Intent intent = new Intent(effectContext, DisplayVideoPreview.class);
                intent.putExtra("path", path);

                startActivity(intent);

            }
        }, 1500);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startCamera(int intCamInd ) {
        // The new camera replaces the pipeline, so a running recording, such as one left running
        // when the activity was paused, is stopped and saved first.
        if (rndrPiplne != null && rndrPiplne.isRecording())
            imgRecBtn.performClick();
        try {
            // A missing FLASH_INFO_AVAILABLE entry counts as no flash. The largest JPEG output by
            // area serves as the aspect ratio reference for the preview size.
            CameraCharacteristics characteristics = camManager.getCameraCharacteristics("" + intCamInd);
            Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            checkFlashSuported = flashAvailable == null ? false : flashAvailable;
            StreamConfigurationMap map = characteristics.get(

                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size szLargst = Collections.max(
                    Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new SizeComparision());

            int intDisplayRotating = getWindowManager().getDefaultDisplay().getRotation();
            int intSensOrie = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            boolean checkSizeSwap = false;

            // A swap is needed when display and sensor are a quarter turn apart. For example, a
            // phone held upright (ROTATION_0) with a sensor at 90 degrees swaps, so the minimum
            // becomes 720 wide by 1280 high and the display width and height trade places.
            switch (intDisplayRotating) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (intSensOrie == 90 || intSensOrie == 270) {
                        checkSizeSwap = true;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (intSensOrie == 0 || intSensOrie == 180) {
                        checkSizeSwap = true;
                    }
                    break;
                default:
                    break;
            }

            Point poDispyPoint = new Point();
            getWindowManager().getDefaultDisplay().getSize(poDispyPoint);
            int intDispyWidth = poDispyPoint.x;
            int intDispyHeight = poDispyPoint.y;

            int minWidth = MN_PREV_W;
            int intMinHeight = MN_PREV_H;

            if (checkSizeSwap) {
                minWidth = MN_PREV_H;
                intMinHeight = MN_PREV_W;
                intDispyWidth = poDispyPoint.y;
                intDispyHeight = poDispyPoint.x;
            }
            // The display size, after any swap, caps the preview size, and it is itself clamped to
            // 1920x1080.
            if (intDispyWidth > MX_PREV_W) {
                intDispyWidth = MX_PREV_W;
            }
            if (intDispyHeight > MX_PREV_H) {
                intDispyHeight = MX_PREV_H;
            }
            prevSize = optimizeSize(map.getOutputSizes(SurfaceTexture.class),
                    minWidth, intMinHeight, intDispyWidth, intDispyHeight, szLargst);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        try {
            // Without the camera permission, the method returns before opening, so no device or
            // new pipeline is created.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            camManager.openCamera("" + intCamInd, callback, hndlrApps);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * These layout helpers scale each view from a 1080x1920 reference design. For example, on a
     * 720x1280 screen the record button gets 150*720/1080 = 100 by 150*1280/1920 = 100 pixels.
     */
    private void eroUpDes() {
        RelativeLayout.LayoutParams layEroParam = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        layEroParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        layEroParam.setMargins(0, 0, 0, 25);
        imgEffects.setLayoutParams(layEroParam);
        imgEffects.setPadding(15, 15, 15, 15);
    }
    private void btnGalDes() {
        FrameLayout.LayoutParams galryParam = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 99 / 1080, getResources().getDisplayMetrics().heightPixels * 79 / 1920);
        galryParam.gravity = Gravity.CENTER;
        imageLocal.setLayoutParams(galryParam);
    }
    private void desCamBtn() {
        FrameLayout.LayoutParams btnParam = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 150 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        btnParam.gravity = Gravity.CENTER;
        imgRecBtn.setLayoutParams(btnParam);
    }
    private void btmPnlDes() {
        RelativeLayout.LayoutParams bottomPanelParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 310 / 1920);
        bottomPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linBotPnl.setLayoutParams(bottomPanelParams);
    }
                                /*...............initialize id's of Views...............*/
    private void findIdViews() {
        relProgress = findViewById(R.id.progress_bar);
        fitView = findViewById(R.id.render_view);
        imgRecBtn = findViewById(R.id.iv_record);
        imgSwtchCamView = findViewById(R.id.iv_switch);
        imgMicro = findViewById(R.id.iv_microphone);
        imgMusics = findViewById(R.id.iv_music);
        imgClose = findViewById(R.id.iv_close);
        imgEffects = findViewById(R.id.iv_filters);
        imageLocal = findViewById(R.id.iv_local);
        recEffects = findViewById(R.id.rv_filters);
        linBotPnl = findViewById(R.id.bottom_panel);
        textTimeVal = findViewById(R.id.timerValue);
        recEffects.setLayoutManager(new LinearLayoutManager(effectContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Turns the torch off on the first camera, on API 23 and later only, and resets the imgMusic
     * icon to cam_click_on.
     */
    public void offLightFlashing() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                camManager.setTorchMode(camId, false);
            }
            imgMusic.setBackgroundResource(R.drawable.cam_click_on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    /* .........Snap the orientation to the nearest 90 degrees once it has moved far enough.........*/
    public int circleOrient(int intCurrentOrientation, int intOrientationOld) {
        boolean checkDirectionChanging = false;
        if (intOrientationOld == OrientationEventListener.ORIENTATION_UNKNOWN) {
            checkDirectionChanging = true;
        } else {
            int intDifference = Math.abs(intCurrentOrientation - intOrientationOld);
            checkDirectionChanging = Math.min(intDifference, 360 - intDifference) >= 50;
        }
        if (checkDirectionChanging) {
            intOrientationOld = (intCurrentOrientation + 45) / 90 * 90;
            intOrientationOld = intOrientationOld % 360;
        }
        return intOrientationOld;
    }
    /**
     * Runs on the main looper through hndlrApps. onOpened stores the device and builds a new
     * pipeline from it at prevSize, with the current filter and recording to a fresh timestamped
     * path. It includes audio only when checkAudio is set.
     */
    private CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {
        @RequiresApi(api = Build.VERSION_CODES.M )
        @Override

        public void onOpened(CameraDevice camera) {
            String strPath = EffectHelpers.pathGetOutPuts(effectContext) + File.separator + getString(R.string.glitch_video);
            String strPathName = strPath + File.separator + EffectHelpers.nameAppGets(effectContext) + "_" + System.currentTimeMillis() + ".mp4";
            File file = new File(strPath);
            if (!file.exists()) {
                file.mkdir();
            }
            camDev = camera;
            rndrPiplne = EZFilter.input(camDev, prevSize)
                    .addFilter(filterRender)
                    .enableRecord(strPathName, true, checkAudio)
                    .into(fitView);

        }

        @Override
        public void onDisconnected(CameraDevice camera) {

            camDev = camera;
            if (null != camDev) {
                camDev.close();
                camDev = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {

            Toast.makeText(VideoEffectsGlitch.this, "Camera failed to open", Toast.LENGTH_SHORT).show();
            camera.close();

        }
    };
    /**
     * Output file of the recording in progress, set by recordStart and handed to pauseRecord when
     * recording stops.
     */
    String path=null;
    ArrayList<Integer> arrPoss = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DisplayEffectHandler.removeStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_effects);
        // Set before findIdViews, which builds the filter list's layout manager from this context.
        effectContext = this;
        imgMusic = findViewById(R.id.iv_flasg);
        Intent intent = getIntent();
        checkVideo = intent.getBooleanExtra("video",true);
        arrPoss.add(4);
        arrPoss.add(10);

        arrPoss.add(11);
        arrPoss.add(15);
        arrPoss.add(16);

        arrPoss.add(23);
        arrPoss.add(25);
        arrPoss.add(26);

         arrPoss.add(29);
        // Views are looked up before listenerEffect attaches handlers to them.
        findIdViews();
        listenerEffect();
        fitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
        fitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event){
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }

                changerHelper.setTouch((int) event.getX(), (int) event.getY());
                return true;
            }
        });
        // Created here because onPause and onResume call it on every later pass.
        orientListener = new EffectOrientListener(this);
        camManager =(CameraManager) getSystemService( CAMERA_SERVICE );


        try {
            camId = camManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // The PackageManager feature check covers the device as a whole, separate from the
        // per-camera flash flag read in startCamera.
        boolean isFlashAvailable = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // When the device reports no flash, a notice is shown; its button only closes it, and the
        // screen is set up as usual.
        if (!isFlashAvailable) {
            AlertDialog alert = new AlertDialog.Builder(this)
                    .create();
            alert.setTitle("Error !!");
            alert.setMessage("Your device doesn't support flash light!");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
        /* .............................click on MUSIC.............................................*/
        imgMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1. The music screen answers with result code 123, which
                // onActivityResult handles.
                Intent intent = new Intent(VideoEffectsGlitch.this,AddMusicPages.class);
                startActivityForResult(intent,1);
            }
        });


                             /* initialize global variables of class EffectChangerHelper*/

        changerHelper = new EffectChangerHelper(effectContext, true);
        filterRender = changerHelper.getSelectedFilter(1);
        filterDisplay = new RecyclerFilterDisplay(effectContext, changerHelper.intArrFilter, new AppClickListener() {
            @Override
            public void onItemClick(int intPos) {
                // A tapped filter replaces the current one in the live pipeline: the old one is
                // removed, the new one is added, and its position is remembered.
                rndrPiplne.removeFilterRender(filterRender);
                filterRender = changerHelper.getSelectedFilter(intPos);
                rndrPiplne.addFilterRender(filterRender);
                intCrntPos = intPos;
            }
        });
        recEffects.setAdapter(filterDisplay);

        orientListener.enable();
        appDesignUI();
        effectHandler = new PreferenceEffectHandler(effectContext);
        // The instruction popup shows unless the user turned it off, and it shows by default.
        // effectHandler must exist before displayPopup reads it.
        if (effectHandler.readMethod(PreferenceEffectHandler.SHOW_POPUP, true))
                displayPopup();

    }

    /* .....................layout design function.........................*/
    private void appDesignUI() {
        eroUpDes();
        btmPnlDes();
        desCamBtn();
        camFlipButtons();
        btnGalDes();
    }

    /* displaying popup on UI of mainPage.................................*/
    private void displayPopup() {
        dialog = new Dialog(effectContext, R.style.CustomAlertDialog);
        // The no-title feature is requested before the content is set, as Android requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.instruction_popup);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView fingerImg=dialog.findViewById(R.id.iv_finger);
        FrameLayout.LayoutParams fingerParam = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 128 / 1080, getResources().getDisplayMetrics().heightPixels * 128 / 1920);
        fingerParam.gravity = Gravity.CENTER;
        fingerImg.setLayoutParams(fingerParam);
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.leftright);
        fingerImg.startAnimation(animation);
        ImageView imgAlways = dialog.findViewById(R.id.iv_always);
        imgAlways.setImageResource((effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP)) ? R.drawable.marked : R.drawable.un_marked);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        imgAlways.setLayoutParams(params);
        imgAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored SHOW_POPUP flag and refreshes the checkbox image from the newly
                // saved value.
                effectHandler.saveFunction(PreferenceEffectHandler.SHOW_POPUP, !effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP));
                imgAlways.setImageResource((effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP)) ? R.drawable.marked : R.drawable.un_marked);
            }
        });
        // A failure to show the dialog is swallowed, so onCreate carries on.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /* size and position of the camera switch button.......*/
    private void camFlipButtons() {
        FrameLayout.LayoutParams camFlip = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 87 / 1080, getResources().getDisplayMetrics().heightPixels * 78 / 1920);
        camFlip.gravity = Gravity.CENTER;
        imgSwtchCamView.setLayoutParams(camFlip);
    }

    private void listenerEffect() {

    /*...........................click listener to switch camera face..........................*/
        imgSwtchCamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camSwitch();


            }
        });

    /*......................click listener to close the loaded video and return to the camera....................*/
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocal=false;
                imgClose.setVisibility(View.GONE);
                imageLocal.setVisibility(View.VISIBLE);
                imgSwtchCamView.setVisibility(View.VISIBLE);
                fitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
                // Closing a picked video reopens the last selected camera.
                startCamera(crntID);

            }
        });


    /*.........................Start recording.........................*/
        imgRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stopping halts the music, shows the progress view while pauseRecord waits,
                    // and puts the controls back in camera mode.
                    if (rndrPiplne.isRecording()) {
                        if(mediaPlayer!=null){
                            if(mediaPlayer.isPlaying()){
                                mediaPlayer.stop();
                            }
                        }
                        relProgress.setVisibility(View.VISIBLE);
                        pauseRecord(path);
                        checkLocal = false;
                        imgClose.setVisibility(View.GONE);
                        imageLocal.setVisibility(View.VISIBLE);
                        imgSwtchCamView.setVisibility(View.VISIBLE);
                        fitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);

                        imgRecBtn.setImageResource(R.drawable.video_off);

                    } else {

                        if(mediaPlayer!=null) {
                            if (mediaPlayer.isPlaying()) {
                                // With stopSongCount at 0 the volume is 1 - 0/ln(100) = 1.0, so
                                // the music plays at full volume. It restarts from the chosen
                                // start offset, or from 0.
                                double stopSongCount=0;
                                float finalVolume = (float) (1.0 - stopSongCount / Math.log(100));
                                mediaPlayer.setVolume(finalVolume, finalVolume);
                                if(posLongStrt!=0){
                                    mediaPlayer.seekTo((int) posLongStrt);
                                }else
                                    mediaPlayer.seekTo(0);
                                mediaPlayer.start();
                            }
                        }
                        path=recordStart();
                        // The icon follows whether recording actually started, since recordStart
                        // catches its own failures.
                        imgRecBtn.setImageResource(rndrPiplne.isRecording() ? R.drawable.video_on : R.drawable.video_off);

                    }
                } catch (Exception e) {
                    Toast.makeText(effectContext, e.toString(), Toast.LENGTH_SHORT).show();
                    Log.e("ERRoRRRRRRR", e.toString());
                }
            }

        });
        imgEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recEffects.getVisibility() == View.VISIBLE) {
                    recEffects.setVisibility(View.GONE);
                    imgEffects.setImageResource(R.drawable.upper);

                } else {
                    recEffects.setVisibility(View.VISIBLE);
                    imgEffects.setImageResource(R.drawable.down);

                }
            }
        });
        imageLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the chooser opens, so the onResume that follows the chooser's return
                // does not reopen the camera over the picked video. Request code 111 matches the
                // cancel branch in onActivityResult.
                checkLocal = true;
                ChooserEffectHandler.selectVideoMp4(effectContext, 111);
            }
        });


                            /*---------------------microphone------------------------*/

        imgMicro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning audio on pauses any playing music, enables audio recording and unmutes
                // the system microphone. Turning it off mutes the microphone and disables audio
                // recording. The flag also shapes the next pipeline and the onPause and onResume
                // mute handling.
                checkAudio = !checkAudio;
                if (checkAudio) {

                    if(mediaPlayer!=null){
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.pause();
                        }
                    }
                    imgMicro.setImageResource(R.drawable.mic_on);
                    rndrPiplne.enableRecordAudio(true);
                    micMutedSettings(false);
                }
                else{
                    micMutedSettings(true);
                    rndrPiplne.enableRecordAudio(false);
                    imgMicro.setImageResource(R.drawable.mic_off);
                }


            }
        });



        imgMusics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a track has been loaded. Resuming seeks back to the chosen
                // start offset rather than continuing from where the music paused.
                if(mediaPlayer!=null){
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imgMusics.setImageResource(R.drawable.musicoff);
                    }else{
                        mediaPlayer.seekTo((int) posLongStrt);
                        mediaPlayer.start();
                        imgMusics.setImageResource(R.drawable.musicon);

                    }
                }
            }
        });

    }
    /**
     * Switches to communication mode around the mute change and then restores the previous mode.
     * The mute state changes only when it differs from the requested one.
     */
    public void micMutedSettings(boolean muted){

        AudioManager manager = (AudioManager) effectContext.getSystemService(Context.AUDIO_SERVICE);

        int previousAudioMode = manager.getMode();
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        if (manager.isMicrophoneMute() != muted)
            manager.setMicrophoneMute(muted);

        manager.setMode(previousAudioMode);
    }
    /**
     * Music start offset in milliseconds, taken from the chosen MusicRes and reused each time
     * recording or playback restarts.
     */
    long posLongStrt;

    /**
     * Releases the previous player, then creates a new one for the chosen track and starts it at
     * lngStartTime milliseconds. The offset is cast to int for seekTo. A track that cannot be
     * opened or prepared leaves no player.
     */
    public void musicAdds(MusicRes resMus){

        if(mediaPlayer!=null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        posLongStrt= resMus.lngStartTime;

        try {
            mediaPlayer.setDataSource(resMus.getPathSongs());
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        try {
            mediaPlayer.prepare();
            mediaPlayer.seekTo((int) posLongStrt);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
            mediaPlayer.start();

        // After playback starts, the track path is logged and shown in a toast.
        Log.e("getApplicationContext()","nativepath="+resMus.getPathSongs());
        Toast.makeText(getApplicationContext(),""+resMus.getPathSongs(),Toast.LENGTH_SHORT).show();
    }

    private class EffectOrientListener extends OrientationEventListener {

        EffectOrientListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int intOrientation) {
            // Unknown readings are dropped, so intOrient only ever moves to a snapped angle.
            if (intOrientation != ORIENTATION_UNKNOWN) {
                intOrient = circleOrient(intOrientation, intOrient);
            }
        }
    }

    /**
     * Timer counters, reset to zero in onResume along with the timer text.
     */
    public long lngStrtTime=0;
    long lngTimeMilSec = 0L;
    long lngTimeSwappingBuffers = 0L;
    long lngUpdates = 0L;

}
