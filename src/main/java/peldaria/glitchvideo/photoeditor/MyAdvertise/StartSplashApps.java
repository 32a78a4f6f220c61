/*
 * Runs the launch screen: it resets a "last" preference, starts OneSignal push handling, sends a
 * one-time install ping, and prepares an interstitial from AdMob or Facebook according to
 * FixValueConst.typeAdd. Six seconds later a single delayed step either shows a loaded
 * interstitial, whose close or dismiss listener then opens MainPage, or requests a fresh ad and
 * opens MainPage at once. The listeners must be attached before that step runs, because in the ad
 * path only they move on to MainPage. The static customProgress indicator and the static ad
 * objects in ManageAdmobs and MAnageFBook are the state these steps share.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.onesignal.OneSignal;

import peldaria.glitchvideo.photoeditor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class StartSplashApps extends Activity {
    /**
     * Static so the ad listeners and delayed runnables can show and hide the "Ad Is Loading.."
     * indicator; it is created anew in each onCreate.
     */
    public static BeforeProgress customProgress;
    MAnageFBook manageFBook;
    ManageAdmobs manageAdmobs;
    /**
     * Every delayed step is posted on this one handler, so a single removeCallbacksAndMessages
     * call cancels all of them.
     */
    private Handler splashHandler = new Handler();
    /**
     * Key in the package-named preferences file; it holds true once the first launch has been
     * recorded.
     */
    private static String prefInstall = "new_install";

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops its pending ad and MainPage steps.
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Writes to the "pref" file, not the package-named file used by newInstallCheck; commit writes
     * synchronously before returning.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slash_page);

        SavePreferences("last", "0");

        OneSignal.startInit(StartSplashApps.this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // newInstallCheck returns false only on the first launch, so the counter request goes out
        // once per install, as long as its preferences survive.
        if (!newInstallCheck(StartSplashApps.this)) {
            downCounters();
        }

        customProgress = new BeforeProgress();
        // Any value other than "admob", compared case-insensitively, selects the Facebook branch.
        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
            manageAdmobs = new ManageAdmobs(StartSplashApps.this);
            // In this branch, closing the interstitial is what opens MainPage; the delayed step
            // below only shows it.
            ManageAdmobs.admInterstitialAd.setAdListener(new AdListener() {

                @SuppressLint("ResourceAsColor")
                public void onAdClosed() {
                    customProgress.removeProgress();
                    Intent i = new Intent(StartSplashApps.this, MainPage.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartSplashApps.this.startActivity(i);
                }

                public void onAdFailedToLoad(int error) {
                    Log.e("hhhh", String.valueOf(error));
                }

                public void onAdLoaded() {
                }
            });
        } else {
            manageFBook = new MAnageFBook(StartSplashApps.this);
            new MAnageFBook(StartSplashApps.this);
            // An exception while attaching the listener is ignored, and the splash still reaches
            // the delayed step.
            try {
                MAnageFBook.fbIds.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        customProgress.removeProgress();
                        Intent i = new Intent(StartSplashApps.this, MainPage.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        StartSplashApps.this.startActivity(i);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
            } catch (Exception e) {

            }
        }

        // The step fires 6000 ms after onCreate and tries Facebook first, then AdMob, then falls
        // back to opening MainPage directly.
        splashHandler.postDelayed(new Runnable() {
            public void run() {


                try {
                    // There is no mode test here: a null or unloaded fbIds simply falls through to
                    // the AdMob check.
                    if (MAnageFBook.fbIds != null
                            && MAnageFBook.fbIds.isAdLoaded()) {

                        // The indicator stays up for 2000 ms before show(); the return leaves
                        // MainPage to the dismiss listener, so it is not opened twice.
                        customProgress.displayProgress(StartSplashApps.this, "Ad Is Loading..", true);
                        splashHandler.postDelayed(new Runnable() {
                            public void run() {
                                MAnageFBook.fbIds.show();
                            }
                        }, 2000L);
                        return;
                    }
                    // manageAdmobs is assigned only in the AdMob branch, so this check cannot pass
                    // in Facebook mode.
                    if (manageAdmobs != null && ManageAdmobs.admInterstitialAd.isLoaded()) {
                        customProgress.displayProgress(StartSplashApps.this, "Ad Is Loading..", true);
                        splashHandler.postDelayed(new Runnable() {
                            public void run() {
                                ManageAdmobs.admInterstitialAd.show();
                                // Here the indicator is removed as soon as show() is called, while
                                // the Facebook path removes it in its dismiss listener.
                                customProgress.removeProgress();
                            }
                        }, 1000L);
                    } else {
                        // With no ad ready, a new interstitial is requested for the chosen network
                        // and MainPage opens without waiting for it.
                        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
                            ManageAdmobs.requestNewInterstitial();
                        } else {
                            MAnageFBook.reqFBNewInter();
                        }

                        customProgress.removeProgress();
                        Intent mainIntent = new Intent(StartSplashApps.this, MainPage.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        StartSplashApps.this.startActivity(mainIntent);
                    }
                } catch (Exception e) {
                    customProgress.removeProgress();
                    Intent mainIntent = new Intent(StartSplashApps.this, MainPage.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartSplashApps.this.startActivity(mainIntent);
                }
            }
        }, 6000);

    }



    /**
     * Sends the package name through ServicesAppIds.appCountDown against FixValueConst.urlAppCore;
     * the call runs asynchronously, its body is only logged, and failures are ignored.
     */
    private void downCounters() {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(FixValueConst.urlAppCore)
                .addConverterFactory(ScalarsConverterFactory.create());
        Retrofit retrofit = builder.build();
        ServicesAppIds client = retrofit.create(ServicesAppIds.class);
        Call<String> call = client.appCountDown(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String responsestring = response.body().toString();

                    Log.i("ResponsestringDown", responsestring);
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.i("onSuccessDown", response.body().toString());

                        } else {
                            Log.i("onEmptyResponse", "Returned empty response");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


    /**
     * Trace: on a fresh install getBoolean yields false, true is stored and false is returned;
     * every later call returns true without writing.
     */
    public static boolean newInstallCheck(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean installer = prefs.getBoolean(prefInstall, false);
        if (!installer) {
            prefs.edit().putBoolean(prefInstall, true).commit();
        }
        return installer;
    }
}
