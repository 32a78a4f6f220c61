/*
 * Constructing an instance replaces the static fbIds with a new Facebook interstitial for
 * intAddFBook1 and starts loading it. reqFBNewInter reloads that shared instance, so it needs an
 * earlier construction.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class MAnageFBook {
    private Context fbContext;
    public static InterstitialAd fbIds;

    public MAnageFBook(Context context) {
        fbContext = context;
        createFBookAd();
    }

    public void createFBookAd() {
        fbIds = new InterstitialAd(fbContext, MyIDApps.intAddFBook1);
        reqFBNewInter();
    }

    public static void reqFBNewInter() {
        fbIds.loadAd();
    }

}
