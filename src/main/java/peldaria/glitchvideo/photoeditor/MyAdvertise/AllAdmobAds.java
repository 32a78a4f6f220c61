/*
 * Builds an AdMob banner in code, places it in a container, and sets the shimmer placeholder and
 * the ad area according to the load result, using AllFBooksAddDesign's helpers.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banners. The shimmer runs as a placeholder until the banner answers.
 */
public class AllAdmobAds {

    /**
     * Loads an anchored adaptive banner as wide as the screen into container. On load the shimmer
     * stops and hides and the banner shows; on failure the whole ad area hides too.
     */
    public static void adaptiveAdBanerMob(Activity activity, final RelativeLayout container, String adUnitId,
                                          final ShimmerFrameLayout shimmer, final RelativeLayout adArea) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The adaptive size takes the width in dp: 1080 pixels at density 3 gives 360.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        // Clearing first means a repeat call replaces the old banner instead of stacking a second
        // one.
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AllFBooksAddDesign.stopShimmer(shimmer);
                // Only the container is shown on success; the ad area keeps the visibility it
                // already had.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AllFBooksAddDesign.failed(shimmer, adArea);
            }
        });
        // Loading starts only after the listener is attached, so no result is missed.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
