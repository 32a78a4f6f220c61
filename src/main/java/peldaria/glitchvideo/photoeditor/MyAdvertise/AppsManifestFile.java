/*
 * Sets up process-wide libraries at start-up, then fetches this app's ad unit ids from a remote
 * service. onCreate initialises the two ad SDKs and the image loader and sends an asynchronous
 * request. When its JSON reply arrives, retrieveIDs copies the entry for this package into the
 * static fields of MyIDApps and FixValueConst. From typeAdd it then builds either an AdMob or a
 * Facebook interstitial, and closing that ad starts MainPage in a new task. Other screens read the
 * same static fields, so what they see depends on whether the reply has been handled yet.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppsManifestFile extends Application {


    /**
     * MultiDex.install runs here so that classes in secondary dex files can be loaded before
     * onCreate or any other app code. It comes after super.attachBaseContext because it needs the
     * base context to be set.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        // Uses whatever MyIDApps.ad_appid holds at this moment. The app_id from the server is
        // stored later by retrieveIDs, and this call is not repeated with it.
        MobileAds.initialize(this, MyIDApps.ad_appid);

        // Returns at once; the image loader below is set up without waiting for the reply.
        requestAdIds();
        loadImages(getApplicationContext());
    }

    /**
     * Initialises the ImageLoader singleton, which must happen before any screen asks it to load
     * an image.
     */
    public static void loadImages(Context applicationContext) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(applicationContext);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO runs the most recently queued image request first, so newer requests are served
        // before older ones still waiting.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());
    }


    /**
     * The scalars converter hands the body over as a raw String, which is parsed by hand in
     * retrieveIDs. The package name is sent as the query value. enqueue keeps the network call off
     * the main thread, and Retrofit on Android delivers the callbacks on the main thread.
     */
    private void requestAdIds() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(FixValueConst.urlAppCore)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        retrofit2.Call<String> respon = retrofit.create(ServicesAppIds.class).getAppsIds(getPackageName());
        respon.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                try {
                    Log.i("ResponseData", String.valueOf(response.body()));

                    // Non-2xx replies, like onFailure, change nothing. typeAdd then keeps its
                    // default "" and no interstitial is created.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.i("onSuccess", response.body().toString());
                            String json = response.body().toString();
                            retrieveIDs(json);
                        } else {
                            Log.i("onEmptyResponse", "Returned empty response");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
            }
        });
    }

    // Reads the ad ids for this package from the server response and prepares the interstitial
    private void retrieveIDs(String json) {

        // Expects an object with an "array" list. A missing key or a wrong type throws
        // JSONException, which is caught at the end and skips all ad setup below. Fields assigned
        // before the failing getString keep their new values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.e("responce111", "resp" + json);

            JSONArray tasks = jsonObject.getJSONArray("array");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.getJSONObject(i);

                // Each matching entry overwrites the fields, so with two matches the later one
                // wins. With no match typeAdd stays "" and control takes the Facebook branch,
                // because "" is not "admob".
                if (task.getString("PackageName").equals(getPackageName())) {

                    MyIDApps.natBanAddFBook1 = task.getString("fbnativebanner1");
                    MyIDApps.natBanAddFBook2 = task.getString("fbnativebanner2");

                    MyIDApps.intAddFBook1 = task.getString("fbinter1");
                    MyIDApps.intAddFBook2 = task.getString("fbinter2");
                    MyIDApps.intAddFBook3 = task.getString("fbinter3");
                    MyIDApps.intAddFBook4 = task.getString("fbinter4");
                    MyIDApps.banAddFBook1 = task.getString("fbbanner1");
                    MyIDApps.banAddFBook2 = task.getString("fbbanner2");
                    MyIDApps.banAddFBook3 = task.getString("fbbanner3");

                    MyIDApps.ad_banner1 = task.getString("ad_banner1");
                    MyIDApps.ad_banner2 = task.getString("ad_banner2");
                    MyIDApps.ad_banner3 = task.getString("ad_banner3");
                    MyIDApps.ad_inter1 = task.getString("ad_inter1");
                    MyIDApps.ad_inter2 = task.getString("ad_inter2");
                    MyIDApps.ad_inter3 = task.getString("ad_inter3");
                    MyIDApps.ad_appid = task.getString("app_id");

                    // typeAdd chooses the ad network here and in screens such as LastEndApps.
                    // showAdd decides there whether banners are requested at all.
                    FixValueConst.typeAdd = task.getString("isadd");
                    FixValueConst.showAdd = task.getBoolean("isshow");
                }
            }

            // Case is ignored, so "AdMob" also selects AdMob. Any other value, including "", goes
            // to the Facebook branch.
            if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
                new ManageAdmobs(AppsManifestFile.this);

                // The listener is attached to the static ManageAdmobs.admInterstitialAd after the
                // constructor has run. Closing the ad is what leads on to MainPage.
                ManageAdmobs.admInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onAdClosed() {
                        // startActivity is called from the Application context, not an activity,
                        // and Android rejects that without FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(AppsManifestFile.this, MainPage.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("hhhh", String.valueOf(error));
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            } else {
                try {
                    // The constructor replaces the static fbIds and already starts a load. The
                    // listener is attached afterwards, and loadAd is called again on the same
                    // instance. Any exception in this block is swallowed, leaving the ad without
                    // this listener.
                    new MAnageFBook(AppsManifestFile.this);
                    MAnageFBook.fbIds.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {}

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Needs NEW_TASK for the same reason as the AdMob close handler.
                            Intent intent = new Intent(AppsManifestFile.this, MainPage.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("ALlFinalSplash", adError.getErrorMessage());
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
                    });

                    MAnageFBook.fbIds.loadAd();
                }catch (Exception e){}
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
