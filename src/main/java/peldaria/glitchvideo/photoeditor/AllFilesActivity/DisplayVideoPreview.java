/*
 * Plays one video from the "path" extra in a VideoView as soon as the screen opens, with
 * play/pause, back, delete and share buttons plus an ad chosen by FixValueConst. Pausing stores
 * the playback position in intStopPos, and playing again seeks back to it. Reaching the end resets
 * that position to 0 and shows the play icon. Delete and share both act on the same path the video
 * was loaded from.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHandlerFile;
import peldaria.glitchvideo.photoeditor.HelperUtils.ShareEffectHandler;
import peldaria.glitchvideo.photoeditor.MyAdvertise.AllAdmobAds;
import peldaria.glitchvideo.photoeditor.MyAdvertise.AllFBooksAddDesign;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;
import peldaria.glitchvideo.photoeditor.R;

public class DisplayVideoPreview extends Activity {

    /*Widgets*/
    private ImageView imgBack, buttonDelete, btnShare;
    public ImageView btnPlay;
    private LinearLayout linBottom;


    int SCL_H = 1920;
    int SCL_W = 1080;

    public Context dispplayContext;
    public String path;
    public VideoView videoView;

    boolean checkDismiss = false;

    LinearLayout liii_native_baner;
    ShimmerFrameLayout shimer_native_baner;
    RelativeLayout rel1_native_baner, admobvi_native_baner;
    NativeAdLayout native_ad_container_native_baner;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.display_videos);

        dispplayContext = this;
        Intent intent = getIntent();
        // startVideo parses this with Uri.parse as given, so it must already be in a form
        // Uri.parse accepts.
        path = intent.getStringExtra("path");

        // Order matters: views must be found before listeners are attached and before startVideo
        // uses videoView.
        viewFindIds();
        listenerAppClickMethod();
        startVideo(path);


        liii_native_baner = findViewById(R.id.liii);
        rel1_native_baner = findViewById(R.id.rel1);
        shimer_native_baner = findViewById(R.id.native_ad_container1);
        // The shimmer runs while the ad loads. A typeAdd of "admob" in any case puts an adaptive
        // AdMob banner in adMobView, any other value puts a Facebook native banner in
        // native_ad_container, and a false showAdd loads neither.
        shimer_native_baner.startShimmerAnimation();

        admobvi_native_baner = findViewById(R.id.adMobView);
        admobvi_native_baner.setGravity(RelativeLayout.CENTER_IN_PARENT);
        native_ad_container_native_baner=findViewById(R.id.native_ad_container);

        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")){
            if (FixValueConst.showAdd){
                AllAdmobAds.adaptiveAdBanerMob(DisplayVideoPreview.this, admobvi_native_baner, MyIDApps.ad_banner3, shimer_native_baner, rel1_native_baner);

            }

        }else {
            if (FixValueConst.showAdd){
                AllFBooksAddDesign.loadFbNativebanner(DisplayVideoPreview.this, native_ad_container_native_baner, MyIDApps.natBanAddFBook2, shimer_native_baner, rel1_native_baner);

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        checkPause = false;

    }

    /**
     * The playback position in milliseconds, saved on pause and restored before the next start. A
     * value of 0 means play from the beginning.
     */
    public int intStopPos;

    private void listenerAppClickMethod() {

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing records the position. Starting seeks to that position first, so playback
                // resumes where it was paused, or from 0 after completion.
                if (videoView.isPlaying()) {
                    btnPlay.setImageResource(R.drawable.play);
                    videoView.pause();
                    intStopPos = videoView.getCurrentPosition();
                } else {
                    btnPlay.setImageResource(R.drawable.pause);
                    videoView.seekTo(intStopPos);
                    videoView.start();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls Activity's back handling directly rather than through the override, which
                // does the same thing.
                DisplayVideoPreview.super.onBackPressed();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the same path the VideoView is playing, then leaves the screen.
                EffectHandlerFile.removeImage(path);
                Toast.makeText(dispplayContext, R.string.del_video, Toast.LENGTH_SHORT).show();

                onBackPressed();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareEffectHandler.shareVideo(dispplayContext, path);
            }
        });
    }

    public boolean checkPause = false;

    @Override
    public void onPause() {
        super.onPause();
        checkPause = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*Apps Helper Methods*/
    private void viewFindIds() {

            /*TextViews*/
        TextView tvHeader = findViewById(R.id.tv_heading);
        tvHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf"));

        videoView = findViewById(R.id.vv_preview);
        btnPlay = findViewById(R.id.iv_play);
        imgBack = findViewById(R.id.imgBack);
        linBottom = findViewById(R.id.linear_bottom);
        btnShare = findViewById(R.id.iv_share);
        buttonDelete = findViewById(R.id.iv_delete);
    }


    /**
     * Sets the source, installs the prepared, completion and error listeners, then starts.
     * Playback begins once preparation finishes, and volume is set at that point.
     */
    public void startVideo(String videoPath) {

        videoView.setVideoURI(Uri.parse(videoPath));

        // set on prepared listener to perform actions when video is ready
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // A level of 100 gives full volume (1.0) in voiceSet.
                voiceSet(mediaPlayer, 100);
            }
        });


        // set completion listener to perform actions when video completes
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                voiceSet(mediaPlayer, 100);

                btnPlay.setImageResource(R.drawable.play);
                // Resets the saved position so the next press of play starts from the beginning.
                intStopPos = 0;
                videoView.seekTo(intStopPos);

            }
        });


        // Returning false leaves the error to VideoView, which shows its "Can't play this video"
        // dialog; its button then calls the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
        videoView.start();
    }

    /**
     * Maps a 0–100 level onto a logarithmic gain: i = 100 - level and volume = 1 - ln(i)/ln(100),
     * with i = 0 treated as 0. Level 100 gives volume 1, level 50 gives 1 - ln 50/ln 100 ≈ 0.15,
     * and level 0 gives 0. The same value is applied to both the left and right channels.
     */
    public void voiceSet(MediaPlayer mediaPlayerVoice, int intVoice) {

        int max = 100;
        int i = max - intVoice;
        float volume = (float) (1 - ((i > 0 ? Math.log(i) : 0) / Math.log(max)));
        mediaPlayerVoice.setVolume(volume, volume);
    }
}
