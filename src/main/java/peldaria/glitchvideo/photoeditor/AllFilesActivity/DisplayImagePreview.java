/*
 * Shows one image full screen with back, share and delete buttons and a banner ad chosen by
 * FixValueConst. When the "path" extra is "bitmap", it first shows the in-memory
 * EffectConstantVar.bitmap with the share/delete bar hidden. It then checks every second whether
 * the SaveDownloadGallery service is still running. Once the service has stopped, it points path
 * at the saved file in the output folder and shows the bar, so delete and share only ever receive
 * a real file path. onDestroy clears both handlers so no check outlives the screen.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHandlerFile;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.ShareEffectHandler;
import peldaria.glitchvideo.photoeditor.MyAdvertise.AllAdmobAds;
import peldaria.glitchvideo.photoeditor.MyAdvertise.AllFBooksAddDesign;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DisplayImagePreview extends Activity {

    private ImageView clickBack, clickDelete, clickShare;
    public LinearLayout linBottom;

    int SCL_H = 1920;
    int SCL_W = 1080;

    public ImageView clickPreview;
    public String path;
    public Context imgPrevContext;

    public boolean checkDismis = false;

    /**
     * Runs the save check. imgPrevRunnable always posts here, and runnableImgPrev posts its
     * repeats here too, though its first post goes to prevHandler.
     */
    public Handler imgHandler = new Handler();
    private Handler prevHandler = new Handler();

    public RelativeLayout progRel;
    public Runnable imgPrevRunnable;
    private Runnable runnableImgPrev;
    public ArrayList<String> photoList;

    /**
     * Sets only the bottom margin and resets the other three to 0, scaling f from the 1920-high
     * design to the real screen height. Multiplying before dividing keeps integer precision: a
     * 2340-pixel screen with f = 100 gives 234000 / 1920 = 121. Views whose layout params carry no
     * margins are left unchanged.
     */
    public void bottomMarginSets(Context context, View viewLay, int f) {
        int height = context.getResources().getDisplayMetrics().heightPixels * f / SCL_H;
        if (viewLay.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) viewLay.getLayoutParams()).setMargins(0, 0, 0, height);
            viewLay.requestLayout();
        }
    }

    /**
     * Same scaling as bottomMarginSets, but it sets only the top margin.
     */
    public void topMArginSet(Context context, View viewMargin, int f) {
        int height = (context.getResources().getDisplayMetrics().heightPixels) * f / SCL_H;
        if (viewMargin.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) viewMargin.getLayoutParams()).setMargins(0, height, 0, 0);
            viewMargin.requestLayout();
        }
    }

    /**
     * Scales w against the 1080 design width and h against the 1920 design height, so w = 540 on a
     * 720-wide screen gives 360. It edits the existing layout params without requesting a layout,
     * so the new size shows on the next layout pass.
     */
    public void methodSetWH(Context context, View viewBtn, int w, int h) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = (displayMetrics.widthPixels) * w / SCL_W;
        int height = displayMetrics.heightPixels * h / SCL_H;
        viewBtn.getLayoutParams().width = width;
        viewBtn.getLayoutParams().height = height;
    }


    private ShimmerFrameLayout shimer_baner;
    RelativeLayout rel_baner;

    /**
     * Must run after appUInterfaces, because the button fields it uses are null until then.
     */
    private void listenerApps() {
        clickBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        clickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the "bitmap" flow this button stays hidden until the check has replaced path
                // with the saved file's path.
                EffectHandlerFile.removeImage(path);
                Toast.makeText(imgPrevContext, R.string.del_img, Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        });

        clickShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareEffectHandler.shareImage(imgPrevContext, path);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void appUInterfaces() {

        TextView tvHeader = findViewById(R.id.tv_heading);
        tvHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf"));

        clickPreview = findViewById(R.id.img_preview);
        clickBack = findViewById(R.id.imgBack);
        linBottom = findViewById(R.id.linear_bottom);
        clickShare = findViewById(R.id.iv_share);
        clickDelete = findViewById(R.id.iv_delete);

        progRel = findViewById(R.id.progress_bar);

    }

    public boolean checkPause = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.display_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imgPrevContext = this;

        Intent inPrev = getIntent();
        // Either a file path to show directly, or the marker "bitmap", meaning the image is still
        // in EffectConstantVar.bitmap and is being saved by the SaveDownloadGallery service.
        path = inPrev.getStringExtra("path");

            rel_baner = findViewById(R.id.rel2);
            shimer_baner = findViewById(R.id.simer_frame_layout2);
            // The shimmer placeholder runs while the banner loads. A typeAdd of "admob" in any
            // letter case picks the AdMob adaptive banner, any other value picks the Facebook
            // banner, and a false showAdd loads neither.
            shimer_baner.startShimmerAnimation();
            RelativeLayout adMobView = findViewById(R.id.adMobView_banner);
            if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
                if (FixValueConst.showAdd) {
                    AllAdmobAds.adaptiveAdBanerMob(this, adMobView, MyIDApps.ad_banner3, shimer_baner, rel_baner);
                }
            } else {
                if (FixValueConst.showAdd) {
                    AllFBooksAddDesign.createFBLoadBanner(this, adMobView, MyIDApps.banAddFBook1, shimer_baner, rel_baner);
                }
            }



        // While the service is listed as running, this re-posts itself one second later. Once the
        // service is gone, it reloads the output folder list and points both path and the preview
        // at the saved image.
        imgPrevRunnable = new Runnable() {
            @Override
            public void run() {
                if (checkRunningServ(SaveDownloadGallery.class)) {
                    imgHandler.postDelayed(this, 1000);
                } else {
                    String localDir =
                            EffectHelpers.pathGetOutPuts(imgPrevContext) + File.separator + getString(R.string.glitch_photo);
                    photoList = EffectHandlerFile.loadListFiles(localDir);
                    // After the reverse, index 0 holds the last entry that loadListFiles returned,
                    // which is taken as the file just saved.
                    Collections.reverse(photoList);
                    path = photoList.get(0);
                    Glide.with(imgPrevContext).load(path).into(clickPreview);

                    // Drops any queued copy of this check before the one-time success steps.
                    imgHandler.removeCallbacks(imgPrevRunnable);
                    // Hides the progress overlay that the listed filters turned on.
                    progRel.setVisibility(View.GONE);

                    EffectHelpers.toastFunction(imgPrevContext, "Image saved in gallery successfully");
                    linBottom.setVisibility(View.VISIBLE);
                }
            }
        };


        // Does the same check as imgPrevRunnable, but the preview stays on the in-memory bitmap
        // and the progress overlay is left alone. Only path and the bottom bar change.
        runnableImgPrev = new Runnable() {
            @Override
            public void run() {

                if (checkRunningServ(SaveDownloadGallery.class)) {

                    imgHandler.postDelayed(this, 1000);
                } else {
                    String localDir =
                            EffectHelpers.pathGetOutPuts(imgPrevContext) + File.separator + getString(R.string.glitch_photo);
                    photoList = EffectHandlerFile.loadListFiles(localDir);
                    Collections.reverse(photoList);
                    path = photoList.get(0);

                    EffectHelpers.toastFunction(imgPrevContext, "Image saved in gallery successfully");
                    linBottom.setVisibility(View.VISIBLE);

                }
            }
        };


        // Views are looked up before listeners are attached, and both happen before the branch
        // below uses the views.
        appUInterfaces();
        listenerApps();


        // The "bitmap" marker takes the save-and-check branch. Any other value is loaded straight
        // from path, and the bar shows at once.
        if (path.equals("bitmap")) {

            linBottom.setVisibility(View.GONE);

            // Only these filter indices show the progress overlay while waiting. Every other
            // filter waits with the bar hidden and no overlay.
            if (EffectChangerHelper.intCrntFilter == 4 || EffectChangerHelper.intCrntFilter == 7 || EffectChangerHelper.intCrntFilter == 14
                    || EffectChangerHelper.intCrntFilter == 23
                    || EffectChangerHelper.intCrntFilter == 19
                    || EffectChangerHelper.intCrntFilter == 29) {
                Glide.with(imgPrevContext).load(EffectConstantVar.bitmap).into(clickPreview);
                progRel.setVisibility(View.VISIBLE);
                imgHandler.postDelayed(imgPrevRunnable, 1000);

            } else {
                // The first check goes to prevHandler and later repeats go to imgHandler.
                // onDestroy clears both handlers.
                prevHandler.postDelayed(runnableImgPrev, 1000);
                Glide.with(imgPrevContext).load(EffectConstantVar.bitmap).into(clickPreview);

            }
        } else {
            linBottom.setVisibility(View.VISIBLE);
            Glide.with(imgPrevContext).load(path).into(clickPreview);
        }

    }

    private void designMEthod() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams frameLayoutParams =
                new RelativeLayout.LayoutParams((displayMetrics.widthPixels) * 303 / 1080,
                        (displayMetrics.heightPixels) * 130 / 1920);
        frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        frameLayoutParams.setMargins(0, 0, 0, 200);
        linBottom.setLayoutParams(frameLayoutParams);

        LinearLayout.LayoutParams linBT = new LinearLayout.LayoutParams((displayMetrics.widthPixels) * 53 / 1080,
                (displayMetrics.heightPixels) * 60 / 1920);
        clickShare.setLayoutParams(linBT);
        clickDelete.setLayoutParams(linBT);
    }

    /**
     * Returns true when a running service in ActivityManager's list has exactly this class's full
     * name. The save check treats the save as finished as soon as this returns false.
     */
    public boolean checkRunningServ(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The save may outlive this screen: its polling must not reach the destroyed views.
        imgHandler.removeCallbacksAndMessages(null);
        prevHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        checkPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPause = false;
    }


}
