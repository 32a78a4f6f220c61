/*
 * Shows a live camera preview through an EZFilter render pipeline with a selectable filter,
 * records the filtered preview to an MP4 file, and can swap the source to a video picked from the
 * device. The static renderPipeline and filterRender are shared state: startCam builds a new
 * pipeline around the current filter, a filter tap swaps the render in place, and picking a local
 * video replaces the pipeline with one fed from the chosen Uri. checkLocal decides whether
 * onResume reopens the camera, while onPause releases it, so opening and releasing follow the
 * lifecycle. Stopping a recording pauses rendering and, after a delay, opens DisplayVideoPreview
 * with the saved file's path.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TextView;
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
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerFilterDisplay;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.ChooserEffectHandler;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.PreferenceEffectHandler;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose lifecycle drives the camera: onResume opens it through startCam unless a picked
 * video is showing, and onPause releases it.
 */
public class VideoCamEffects extends Activity {
    public ImageView imgSwtchCam, imgRecBtn, imgFilters, imgMicroPhone, imgLocal, imgClose;
    public RecyclerView recFilter;
    public SurfaceFitView surfaceFitView;
    /**
     * Static, so the pipeline and its filter outlive any single activity instance; every start,
     * filter change and source swap goes through these two fields.
     */
    public static RenderPipeline renderPipeline;
    public static FilterRender filterRender;
    /**
     * Reference screen size that the layout values are designed for; sizes are scaled by the real
     * screen size divided by these.
     */
    int SCL_H = 1920;
    int SCL_W = 1080;
    private LinearLayout linBtmPnl;
    /**
     * Adapter position of the selected filter, which the record button checks against arrayList.
     */
    int intCrntPos = 0;
    public EffectChangerHelper changerHelper;
    private int[] intFils;
    private RecyclerFilterDisplay filterDisplay;
    public Context videoContext;
    public PreferenceEffectHandler effectHandler;
    public Dialog dialog;
    /**
     * Latest device orientation, rounded by rondOrientMEthod to 0, 90, 180 or 270.
     */
    public int intOrient;
    public Handler handler = new Handler();
    public RelativeLayout relProgsBar;
    public TextView valTime;

    long timeUpdates = 0L;
    public long longStartTime = 0L;
    long longMiliSec = 0L;
    long bufSwapTime = 0L;

    private VideoCameraEffectListener eventListener;

    public boolean checkAudio = true;
    /**
     * True while a picked video is the source; onResume then leaves the camera closed.
     */
    public boolean checkLocal = false;
    boolean checkRecording = false;

    private Camera myCamera;
    private int vidCurrentCameraId = 0;
    /**
     * Output path returned by the last recordStart, passed to recordStop so the preview screen
     * opens that file.
     */
    String path = null;
    /**
     * Filter positions that may be recorded only after isDone reports their flag as set.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();

    private ISupportTakePhoto supportTakePhoto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoContext = this;
        setContentView(R.layout.video_cam_effect);
        findIdViews();
        designForUi();
        surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
        surfaceFitView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // The orientation listener is created here but only starts reporting after enable is
        // called below and in onResume.
        eventListener = new VideoCameraEffectListener(this);

        // These positions gate recording in the record button handler; any other position records
        // without a check.
        arrayList.add(4);
        arrayList.add(10);
        arrayList.add(11);
        arrayList.add(15);
        arrayList.add(16);
        arrayList.add(23);
        arrayList.add(25);
        arrayList.add(26);
        arrayList.add(29);


        clickButtonMEthod();
        // The listener is registered before changerHelper is assigned, but touches are dispatched
        // on the main thread only after onCreate returns, so changerHelper is set by then.
        surfaceFitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    // Any touch on the preview first closes the instruction dialog, if shown, then
                    // passes the touch point to the filter helper.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                changerHelper.setTouch((int) motionEvent.getX(), (int) motionEvent.getY());
                return true;
            }
        });

        // intFils holds the items the filter strip shows, and the selected position is passed back
        // to getSelectedFilter to build the matching render.
        changerHelper = new EffectChangerHelper(videoContext, false);
        filterRender = changerHelper.getSelectedFilter(1);
        intFils = changerHelper.intArrFilter;
        filterDisplay = new RecyclerFilterDisplay(videoContext, intFils, new AppClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The old render is removed before the new one is added, so only one filter is in
                // the pipeline; the position is kept for the recording check.
                renderPipeline.removeFilterRender(filterRender);
                filterRender = changerHelper.getSelectedFilter(pos);
                renderPipeline.addFilterRender(filterRender);
                intCrntPos = pos;
            }
        });
        recFilter.setAdapter(filterDisplay);

        eventListener.enable();
        effectHandler = new PreferenceEffectHandler(videoContext);
        // The instruction popup shows by default until its checkbox turns the SHOW_POPUP
        // preference off.
        if (effectHandler.readMethod(PreferenceEffectHandler.SHOW_POPUP, true)) {
            displayPopup();
        }
    }

    private void displayPopup() {
        dialog = new Dialog(videoContext, R.style.CustomAlertDialog);
        Window window = dialog.getWindow();
        // requestFeature must run before setContentView, otherwise the window rejects the feature
        // request.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.instruction_popup);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        ImageView fingerImg = dialog.findViewById(R.id.iv_finger);
        // Size is scaled from 128 pixels on the 1080 by 1920 reference; on a 1440 pixel wide
        // screen the width becomes 1440 * 128 / 1080 = 170.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 128 / 1080, getResources().getDisplayMetrics().heightPixels * 128 / 1920);
        lp.gravity = Gravity.CENTER;
        fingerImg.setLayoutParams(lp);
        Animation aniFinger = AnimationUtils.loadAnimation(this, R.anim.leftright);
        fingerImg.startAnimation(aniFinger);


        final ImageView imgAlways = dialog.findViewById(R.id.iv_always);
        imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        imgAlways.setLayoutParams(lp1);
        imgAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the stored SHOW_POPUP flag and redraws the check icon from the
                // value read back.
                effectHandler.saveFunction(PreferenceEffectHandler.SHOW_POPUP, !effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP));
                imgAlways.setImageResource(effectHandler.boolRead(PreferenceEffectHandler.SHOW_POPUP) ? R.drawable.marked : R.drawable.un_marked);
            }
        });

        dialog.show();
    }

    private void clickButtonMEthod() {
        imgSwtchCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camSwitch();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves local video mode; the camera was already released when the video was
                // picked, so startCam can open it again.
                checkLocal = false;
                imgClose.setVisibility(View.GONE);
                imgLocal.setVisibility(View.VISIBLE);
                imgSwtchCam.setVisibility(View.VISIBLE);
                surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
                startCam(vidCurrentCameraId);
            }
        });
        imgRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // While recording, a tap shows the progress bar and stops; otherwise it starts
                    // a new file.
                    if (renderPipeline.isRecording()) {
                        relProgsBar.setVisibility(View.VISIBLE);
                        recordStop(path);

                        imgRecBtn.setImageResource(R.drawable.video_off);
                    } else {
                        // For a gated position recording starts only if its flag is set; for
                        // example at position 10 with "pos10" unset, the tap does nothing.
                        if (arrayList.contains(intCrntPos)) {
                            if (isDone(intCrntPos)) {
                                path = recordStart();
                                // The icon follows isRecording rather than the tap, so a failed
                                // start leaves it showing not recording.
                                imgRecBtn.setImageResource(renderPipeline.isRecording() ? R.drawable.video_on : R.drawable.video_off);
                            }
                        } else {
                            path = recordStart();
                            imgRecBtn.setImageResource(renderPipeline.isRecording() ? R.drawable.video_on : R.drawable.video_off);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(videoContext, e.toString(), Toast.LENGTH_SHORT).show();
                    Log.e("ERRoRRRRRRR", e.toString());
                }

            }
        });
        imgFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (recFilter.getVisibility() == View.VISIBLE) {
                    recFilter.setVisibility(View.GONE);
                    imgFilters.setImageResource(R.drawable.upper);
                } else {
                    recFilter.setVisibility(View.VISIBLE);
                    imgFilters.setImageResource(R.drawable.down);
                }
            }
        });
        imgLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the picker opens so that, when the user returns, onResume does not
                // reopen the camera over the chosen video.
                checkLocal = true;
                // Request code 111 is matched in onActivityResult.
                ChooserEffectHandler.selectVideoMp4(videoContext, 111);
            }
        });

        imgMicroPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first; the system microphone mute and the pipeline's audio
                // recording are then set to match it.
                checkAudio = !checkAudio;
                if (checkAudio) {

                    micMutedMethod(false);
                    imgMicroPhone.setImageResource(R.drawable.mic_on);
                    renderPipeline.enableRecordAudio(true);
                } else {
                    micMutedMethod(true);
                    renderPipeline.enableRecordAudio(false);
                    imgMicroPhone.setImageResource(R.drawable.mic_off);
                }

            }
        });
    }


    /**
     * Scales a view's layout width and height from the reference screen; for a 1440 by 2560
     * screen, w = 150 gives 1440 * 150 / 1080 = 200. The view must already have layout params, and
     * no layout pass is requested here.
     */
    public void changeWdthHight(Context con, View vw, int w, int h) {
        DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int newW = (width * w / SCL_W);
        int newH = (height * h / SCL_H);
        vw.getLayoutParams().width = newW;
        vw.getLayoutParams().height = newH;
    }

    /**
     * Reads the per-position flag from the private "Mypreff" preferences, key "pos" plus the
     * position, for example "pos15"; missing keys count as false.
     */
    public boolean isDone(int pos) {
        SharedPreferences pref = getSharedPreferences("Mypreff", 0);
        return pref.getBoolean("pos" + pos, false);
    }

    /**
     * Sets the same "pos" flag that isDone reads, written asynchronously by apply.
     */
    public void preferenceSet(int pos) {
        SharedPreferences.Editor editor = getSharedPreferences("Mypreff", 0).edit();
        editor.putBoolean("pos" + pos, true);
        editor.apply();
    }

    /**
     * Scales the bottom margin by screen height over 1920; a 2400 pixel high screen with value 96
     * gives 120. Every other margin is set to 0, and views without margin params are left
     * unchanged.
     */
    public void botomMarginChange(Context con, View view, int value) {
        DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int newHeight = (height * value / SCL_H);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(0, 0, 0, newHeight);
            view.requestLayout();
        }
    }

    /**
     * Same scaling as botomMarginChange but for the top margin, with the other three margins set
     * to 0.
     */
    public void topMarginChange(Context con, View view, int value) {
        DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int newHeight = (height * value / SCL_H);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(0, newHeight, 0, 0);
            view.requestLayout();
        }
    }


    /**
     * Keeps the previous rounded orientation until the new reading is at least 50 degrees away,
     * measured around the circle, then snaps to the nearest quarter turn.
     */
    public int rondOrientMEthod(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Takes the shorter way around, so 350 against 0 gives 10, not 350, and the value is
            // kept.
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 50);
        }
        if (changeOrientation) {
            // Rounds to the nearest multiple of 90: 100 gives 145 / 90 * 90 = 90, and 359 gives
            // 360, wrapped to 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        // With history 90 and a reading of 130 the distance is 40, below 50, so 90 is kept;
        // intOrient starts at 0, not ORIENTATION_UNKNOWN, so the first reading is also compared
        // this way.
        return orientationHistory;
    }

    /**
     * Each helper replaces a control's layout params with a size scaled from the 1080 by 1920
     * reference, so this must run after findIdViews.
     */
    private void designForUi() {
        eroUperDes();
        bttmPanlDes();
        camBtnDes();
        camFlipDes();
        galBtnDes();
    }

    private void camFlipDes() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 87 / 1080, getResources().getDisplayMetrics().heightPixels * 78 / 1920);
        lp.gravity = Gravity.CENTER;
        imgSwtchCam.setLayoutParams(lp);
    }

    private void galBtnDes() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 99 / 1080, getResources().getDisplayMetrics().heightPixels * 79 / 1920);
        lp.gravity = Gravity.CENTER;
        imgLocal.setLayoutParams(lp);
    }

    private void bttmPanlDes() {
        // Full screen width and 310 / 1920 of the screen height, pinned to the bottom of its
        // parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 310 / 1920);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linBtmPnl.setLayoutParams(lp);
    }

    private void camBtnDes() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 150 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        lp.gravity = Gravity.CENTER;
        imgRecBtn.setLayoutParams(lp);
    }

    private void desMic() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 58 / 1080, getResources().getDisplayMetrics().heightPixels * 89 / 1920);
        lp.gravity = Gravity.CENTER;
        imgMicroPhone.setLayoutParams(lp);
    }

    private void eroUperDes() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The margin and padding here are raw pixels and are not scaled to the screen.
        lp.setMargins(0, 0, 0, 25);
        imgFilters.setLayoutParams(lp);
        imgFilters.setPadding(15, 15, 15, 15);

    }

    public String recordStart() {
        // The file goes into an app folder under the output directory, named with the app name and
        // the current time in milliseconds.
        final String outPAth = EffectHelpers.pathGetOutPuts(videoContext) + File.separator + getString(R.string.glitch_video);

        String nameVideo = EffectHelpers.nameAppGets(videoContext) + "_" + System.currentTimeMillis() + ".mp4";

        File f = new File(outPAth);
        if (!f.exists()) {
            // mkdir creates only the last folder, so the output directory from EffectHelpers must
            // already exist.
            f.mkdir();
        }
        try {
            // Replaces the output path that startCam set when the pipeline was built, so each
            // recording gets its own file.
            renderPipeline.setRecordOutputPath(outPAth + File.separator + nameVideo);
            renderPipeline.startRecording();
        } catch (Exception e) {
            Toast.makeText(videoContext, e.toString(), Toast.LENGTH_SHORT).show();
            Log.e("ERRoRRRRRRR", e.toString());

        }
        // The path is returned even if starting failed; the caller checks isRecording to decide
        // the icon.
        return outPAth + File.separator + nameVideo;
    }

    public void recordStop(final String path) {
        // Rendering is paused after stopping, so the preview stays still until startCam builds a
        // new pipeline when the activity resumes.
        renderPipeline.stopRecording();
        renderPipeline.pauseRender();
        // After 1500 ms the progress bar hides, the screen returns to camera mode and the preview
        // screen opens; clearing checkLocal first lets onResume reopen the camera on return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relProgsBar.setVisibility(View.GONE);
                EffectHelpers.toastFunction(videoContext, "Video saved successfully..");
                checkLocal = false;
                micMutedMethod(false);
                imgClose.setVisibility(View.GONE);
                imgLocal.setVisibility(View.VISIBLE);
                imgSwtchCam.setVisibility(View.VISIBLE);
                surfaceFitView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
                Intent intent = new Intent(videoContext, DisplayVideoPreview.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }, 1500);
    }

    public void micMutedMethod(boolean isMicMuted) {
        // The audio mode is switched to in-communication for the mute change and then restored to
        // the mode saved before.
        final AudioManager audioManager = (AudioManager) videoContext.getSystemService(Context.AUDIO_SERVICE);
        final int savedAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // The mute state is written only when it differs from the requested one.
        if (audioManager.isMicrophoneMute() != isMicMuted) {
            audioManager.setMicrophoneMute(isMicMuted);
        }
        audioManager.setMode(savedAudioMode);
    }


    private void findIdViews() {
        relProgsBar = findViewById(R.id.progress_bar);
        surfaceFitView = findViewById(R.id.render_view);
        imgRecBtn = findViewById(R.id.iv_record);
        imgSwtchCam = findViewById(R.id.iv_switch);
        imgMicroPhone = findViewById(R.id.iv_microphone);
        imgClose = findViewById(R.id.iv_close);
        imgFilters = findViewById(R.id.iv_filters);
        imgLocal = findViewById(R.id.iv_local);
        recFilter = findViewById(R.id.rv_filters);
        linBtmPnl = findViewById(R.id.bottom_panel);
        valTime = findViewById(R.id.timerValue);

        // The filter strip scrolls horizontally.
        recFilter.setLayoutManager(new LinearLayoutManager(videoContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation updates restart here after onPause stopped them, and a user-chosen mute is
        // applied again.
        eventListener.enable();
        if (!checkAudio) {
            micMutedMethod(true);
        }
        // With a picked video still shown, the camera stays closed; otherwise the camera restarts
        // and the timer fields and text are reset.
        if (!checkLocal) {
            startCam(vidCurrentCameraId);
            checkRecording = false;
            longStartTime = 0L;
            handler =  new Handler();
            longMiliSec = 0L;
            bufSwapTime = 0L;
            timeUpdates = 0L;
            valTime.setText(R.string.timerVal);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any recording still running is stopped so the static pipeline does not keep writing
        // after the activity is gone.
        if (renderPipeline != null && renderPipeline.isRecording()) {
            renderPipeline.stopRecording();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Orientation updates and the microphone mute stop while the activity is away; onResume
        // restarts them.
        eventListener.disable();
        if (!checkAudio) {
            micMutedMethod(false);
        }
        // Frees the camera so onResume, or another app, can open it again.
        relesCam();

    }

    private void relesCam() {
        // Preview is stopped before release, and the field is cleared so a second call does
        // nothing.
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears any microphone mute set by this screen so it does not persist after leaving.
        micMutedMethod(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            case 111:
                // onActivityResult runs before onResume, so checkLocal, still true on success,
                // keeps onResume from reopening the camera, while the cancel and failure branches
                // clear it so the camera restarts.
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    surfaceFitView.setVisibility(View.VISIBLE);
                    surfaceFitView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    surfaceFitView.setScaleType(FitViewHelper.ScaleType.FIT_CENTER);
                    // The camera is released and the old pipeline's filters cleared, with its
                    // render queued for destruction, before a new pipeline reads from the picked
                    // Uri.
                    relesCam();
                    imgClose.setVisibility(View.VISIBLE);
                    imgLocal.setVisibility(View.GONE);
                    imgSwtchCam.setVisibility(View.GONE);
                    renderPipeline.removeFilterRender(filterRender);
                    renderPipeline.clearFilterRenders();
                    renderPipeline.addRenderToDestroy(filterRender);
                    renderPipeline = EZFilter.input(imageUri).into(surfaceFitView);
                    renderPipeline.removeFilterRender(filterRender);
                    // The picked video starts with the filter at position 0, whatever was selected
                    // for the camera.
                    filterRender = changerHelper.getSelectedFilter(0);
                    renderPipeline.addFilterRender(filterRender);
                } else if (resultCode == RESULT_CANCELED) {
                    checkLocal = false;
                    Toast.makeText(videoContext, "Cancelled video load", Toast.LENGTH_SHORT).show();

                } else {
                    checkLocal = false;
                    Toast.makeText(videoContext, "Sorry! Failed to load video", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the camera, so any camera held by this activity must be released first, as camSwitch
     * does. The recording path set here is replaced by recordStart before each recording. A
     * running recording is stopped and saved first, as the record button does, since the new
     * pipeline replaces it.
     */
    public void startCam(int cameraId) {
        if (renderPipeline != null && renderPipeline.isRecording()) {
            imgRecBtn.performClick();
        }
        // Camera.open throws if this id is already held, which is why callers release the camera
        // before calling.
        myCamera = Camera.open(cameraId);
        setCamParam();

        final String outPAth = EffectHelpers.pathGetOutPuts(videoContext) + File.separator + getString(R.string.glitch_video);

        String nameVideo = EffectHelpers.nameAppGets(videoContext) + "_" + System.currentTimeMillis() + ".mp4";
        File f = new File(outPAth);
        if (!f.exists()) {
            f.mkdir();
        }
        // The preview size comes from the parameters set just above, and audio is recorded only if
        // checkAudio was true when the pipeline was built.
        renderPipeline = EZFilter.input(myCamera, myCamera.getParameters().getPreviewSize())
                .addFilter(filterRender)
                .enableRecord(outPAth + File.separator + nameVideo, true, checkAudio)
                .into(surfaceFitView);
        // 拍照功能（可选）
        FBORender startPointRender = renderPipeline.getStartPointRender();
        // A reference to the start render is kept only when it supports taking photos.
        if (startPointRender instanceof ISupportTakePhoto) {
            supportTakePhoto = (ISupportTakePhoto) startPointRender;
        }
    }

    public void camSwitch() {
        // Cycles through the camera ids; with two cameras it goes 0, 1, 0.
        vidCurrentCameraId = (vidCurrentCameraId + 1) % Camera.getNumberOfCameras();
        relesCam();
        startCam(vidCurrentCameraId);
    }

    private void setCamParam() {
        // Parameters are read once, changed, and written back in one setParameters call at the
        // end.
        Camera.Parameters cameraParameters = myCamera.getParameters();
        int ori = getResources().getConfiguration().orientation;
        if (ori != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(vidCurrentCameraId, info);
            int degrees;
            cameraParameters.set("orientation", "portrait");
            // The camera id is compared with the front facing constant; in that case rotation 270
            // is set and the display rotation is 360 minus the sensor orientation, so a sensor at
            // 270 gives 90.
            if (vidCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraParameters.set("rotation", 270);
                degrees = 360 - info.orientation;
            } else {
                cameraParameters.set("rotation", 90);
                degrees = info.orientation;
            }
            myCamera.setDisplayOrientation(degrees);
        } else {
            cameraParameters.set("orientation", "landscape");
            myCamera.setDisplayOrientation(0);
        }
        //选一个最大的拍照尺寸
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
        // Starts from the first supported size and keeps the one with the greatest width; on equal
        // widths the earlier entry stays, and the list must not be empty.
        Camera.Size currentSize = pictureSizes.get(0);
        for (int i = 0; i < pictureSizes.size(); i++) {
            if (pictureSizes.get(i).width > currentSize.width) {
                currentSize = pictureSizes.get(i);
            }
        }
        cameraParameters.setPictureSize(currentSize.width, currentSize.height);
        cameraParameters.setJpegQuality(100);
        // 自动对焦
        List<String> flashModes = cameraParameters.getSupportedFlashModes();
        // Flash is set to auto only where the camera lists that mode.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
        if (cameraParameters.getSupportedFocusModes() != null && cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        // Continuous picture focus, when supported, replaces the auto focus set just above.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        myCamera.setParameters(cameraParameters);
    }

    /**
     * Feeds raw sensor angles into rondOrientMEthod and stores the rounded result in intOrient.
     */
    private class VideoCameraEffectListener extends OrientationEventListener {
        VideoCameraEffectListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, as when the device lies flat, are skipped so the last rounded
            // orientation stays.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                return;

            intOrient = rondOrientMEthod(orientation, intOrient);
        }
    }


}
