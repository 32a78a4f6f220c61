package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one static AdMob interstitial for the whole process. Each construction replaces it with a
 * new instance bound to the given context's application, so it keeps no activity alive.
 */
public class ManageAdmobs {

    public Context adContext;
    public static InterstitialAd admInterstitialAd;

    public ManageAdmobs(Context context){
        adContext=context;
        createAd();
    }

    /**
     * A ManageAdmobs must be constructed first. Until then the static field is null.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admInterstitialAd.loadAd(adRequest);
    }

    public void createAd() {
        admInterstitialAd = new InterstitialAd(adContext.getApplicationContext());
        admInterstitialAd.setAdUnitId(MyIDApps.ad_inter1);
        if(FixValueConst.showAdd){
            requestNewInterstitial();
        }
    }


}
