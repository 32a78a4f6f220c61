/*
 * Loads Facebook ads into a layout: either a fixed banner 50 high, or a native banner rendered
 * from the ad once it arrives. Both paths, like AllAdmobAds, call stopShimmer on success and
 * failed on error, and between them these two helpers set the visibility of the shimmer and the ad
 * area. Each load call clears its container first, so repeat calls replace the earlier ad.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Facebook banners and native banners. The shimmer runs as a placeholder until the ad answers:
 * on load it stops and hides and the ad shows; on failure the whole ad area hides too.
 */
public class AllFBooksAddDesign {

    public static void createFBLoadBanner(Activity activity, final RelativeLayout container, String placementId,
                                          final ShimmerFrameLayout shimmer, final RelativeLayout adArea) {
        // The banner view is added before it loads, into a container whose visibility is set only
        // on success.
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        // Clicks and impressions need no handling, so those callbacks are empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                failed(shimmer, adArea);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                stopShimmer(shimmer);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    public static void loadFbNativebanner(final Activity activity, final NativeAdLayout container, String placementId,
                                          final ShimmerFrameLayout shimmer, final RelativeLayout adArea) {
        // A native banner has no view of its own; the view is rendered from this ad object in
        // onAdLoaded.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                failed(shimmer, adArea);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                stopShimmer(shimmer);
                // Cleared before adding, so loading again into the same layout replaces the
                // earlier ad view.
                container.removeAllViews();
                // The HEIGHT_100 template is added to fill the layout's width and wrap its height.
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Package-private so AllAdmobAds can share the same placeholder handling.
     */
    static void stopShimmer(ShimmerFrameLayout shimmer) {
        shimmer.stopShimmerAnimation();
        shimmer.setVisibility(View.GONE);
    }

    /**
     * Hides adArea as well as the shimmer; with GONE, a failed ad takes up no space in the layout.
     */
    static void failed(ShimmerFrameLayout shimmer, RelativeLayout adArea) {
        stopShimmer(shimmer);
        adArea.setVisibility(View.GONE);
    }
}
