/*
 * Home screen activity that sends the user to the photo, video and saved-work screens, with ads
 * and a policy prompt around them. onCreate makes the window fullscreen and starts OneSignal push
 * notifications. It then fetches the promoted-app list into the static MyIDApps lists and shows
 * the policy dialog until acceptance is stored under "accept" in the "pref" preferences. Each
 * entry button first checks the shared permission set: if it is held the button navigates, if not
 * it requests it with code 1111, 2222 or 3333, and onRequestPermissionsResult finishes the
 * navigation once the permissions are granted. The saved-work button may show an Audience Network
 * or AdMob interstitial first, and that ad's close callback does the navigation. A banner at the
 * bottom loads from whichever network FixValueConst.typeAdd selects.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.onesignal.OneSignal;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DataCollectionApps;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.FilterImageActivity;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.PhotoScreenPage;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.PrivacyConditions;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoCamEffects;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.HelperUtils.JNPCheckPermission;
import peldaria.glitchvideo.photoeditor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainPage extends AppCompatActivity {
    RelativeLayout admobvi_native_baner;
    ImageView img_photo, img_video,img_mycreation;
    /**
     * Every guarded action checks and requests these four permissions together, so a single
     * missing one triggers a request for the whole set.
     */
    String[] strAppPerm = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    LinearLayout liii_native_baner;
    /**
     * Two interstitial objects, one per ad SDK; both are built in onCreate, but only the network
     * chosen by FixValueConst.typeAdd is loaded there.
     */
    private InterstitialAd interstitialAd3;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd3;
    NativeAdLayout native_ad_container_native_baner;
    RelativeLayout rel1_native_baner;
    ShimmerFrameLayout shimer_native_baner;
    /**
     * Progress overlay shown while an interstitial is about to appear; the Audience Network path
     * removes it in onInterstitialDismissed, the AdMob path removes it right after show().
     */
    BeforeProgress pd;
    TextView textAdd1;
    RelativeLayout relativeLayout;
    Runnable myRunnable;

/**
 * Builds a Retrofit client with the scalars converter so the reply arrives as a raw String, posts
 * this package name to getLocalApps and passes a successful, non-null body to localAddGetDetails.
 * The call is asynchronous, so the lists may still be stale when onCreate returns.
 */
private void  requestLocalApps(){
    Retrofit adapter = new Retrofit.Builder()
            .baseUrl(FixValueConst.urlAppCore)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();

    ServicesAppIds api = adapter.create(ServicesAppIds.class);

    api.getLocalApps(this.getPackageName()).enqueue(new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // Any exception thrown while logging or parsing the body is caught and printed, so a
            // bad reply never reaches the activity.
            try{
                Log.i("Responsestring1", response.body().toString());
                // isSuccessful is true only for HTTP 2xx codes; other codes are dropped silently.
                if (response.isSuccessful()) {
                    if (response.body() != null)
                    {
                        Log.i("onSuccess1", response.body().toString());
                        String jsonresponse = response.body().toString();
                        localAddGetDetails(jsonresponse);
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }catch (Exception e){e.printStackTrace();}


        }
        // Network failures are ignored, leaving MyIDApps as it was before the call.
        @Override
        public void onFailure(Call<String> call, Throwable t) { }});
}

    /**
     * Expects an object with string keys app_policy and app_moreapp and an array "data" of objects
     * with appName, appIcon and appPackageName. For example,
     * {"app_policy":"p","app_moreapp":"m","data":[{"appName":"A","appIcon":"i","appPackageName":"x.y"}]}
     * sets policyApps to "p" and moreAppsLink to "m", and leaves one model in each list.
     */
    private void localAddGetDetails(String respo) {
  try{

      JSONObject jObj = new JSONObject(respo);
      // Both lists are cleared before parsing, so a repeated call replaces the old contents rather
      // than appending. If a JSONException ends parsing early, the lists keep only the entries
      // added before the bad element, or stay empty if a top-level key is missing.
      MyIDApps.pkgModels.clear();
      MyIDApps.modelAppsPKGS.clear();
      // getString throws JSONException when the key is absent, which stops the whole parse at this
      // point.
      MyIDApps.policyApps=jObj.getString("app_policy");
      MyIDApps.moreAppsLink=jObj.getString("app_moreapp");

      JSONArray jArray = jObj.getJSONArray("data");
      for (int i=0; i < jArray.length(); i++)
      {
          JSONObject oneObject = jArray.getJSONObject(i);
          String appName = oneObject.getString("appName");
          String appIcon = oneObject.getString("appIcon");
          String appPackageName = oneObject.getString("appPackageName");
          Log.e("aa","aaa"+appName);
          Log.e("aa1","aaa1"+appIcon);
          Log.e("aa2","aaa2"+appPackageName);
          Log.e("Respo",appName);
          // One model instance goes into both lists, so a change made through either list is
          // visible in the other.
          ModelAppsPKG model = new ModelAppsPKG();
          model.setStrIconAdd(appIcon);
          model.setStrNameAdd(appName);
          model.setStrPackageAdd(appPackageName);
          MyIDApps.pkgModels.add(model);
          MyIDApps.modelAppsPKGS.add(model);
      }

  }          catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a modal policy dialog. OK accepts only when the checkbox is ticked, storing accept=1
     * so onCreate skips the dialog on later launches. The dismiss button closes the app's task,
     * and the underlined text opens PrivacyConditions.
     */
    public void showPolicyDialog(){
        final Dialog dialog = new Dialog(MainPage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_policy);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transp);
        dialog.show();
        TextView txt = dialog.findViewById(R.id.termsOfServiceTextView);
        TextView txt_privacy = dialog.findViewById(R.id.txt_start_privacy);
        RelativeLayout dismisAllBtn = dialog.findViewById(R.id.dismis_dialog);
        RelativeLayout okAllBtn = dialog.findViewById(R.id.rate_page);
        final CheckBox checkBox = dialog.findViewById(R.id.checkbox);
        okAllBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked()) {
                    SavePreferences("accept","1");
                    dialog.dismiss();
                }else {Toast.makeText(getApplicationContext(),"Please Check the Checkbox and agree policy then continue", Toast.LENGTH_SHORT).show();}
            }
        });

        dismisAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, so declining leaves the app.
                finishAffinity();
                finish();
            }
        });

        txt.setText(Html.fromHtml("<ol>\n" +
                "\t<li> We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</li> \n" +
                "\t<li> Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)\"</li>\n" +
                "\t<li> Your prior permission.</li>\n" +
                "\t<li> By the applicable law within or outside your country of residence, legal process, litigation requests.</li>\n" +
                "\t<li> By requests from public and governmental authorities.</li>\n" +
                "\t<li> Ad Networks and Cross Promotion Ads\\n\\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\\n\\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\\n\\nWe display ads to cross promote apps and games of third parties.\\n\\nWe do not gather or share any of your personal identification information to display ads.</li>\n" +
                "\t<li> Privacy Policy Changes.</li>\n" +
                "\t<li> Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.</li>\n" +
                "</ol>"));

        // The underline bit is ORed into the existing flags so the other paint flags are kept.
        txt_privacy.setPaintFlags(txt_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),PrivacyConditions.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes to the private "pref" file; commit() writes synchronously, so the value is stored
     * before the dialog closes.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * super is not called, so Back opens LastEndApps and leaves MainPage below it in the stack
     * instead of closing it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainPage.this, LastEndApps.class));
    }

    /**
     * Returns "0" for an absent key, so a fresh install reads "0" and onCreate shows the policy
     * dialog.
     */
    private String getPreferences(String key) {
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        return pref.getString(key,"0");
    }
    /**
     * Routes each request code to its screen: 1111 opens PhotoScreenPage, 2222 opens
     * VideoEffectsGlitch and 3333 opens DataCollectionApps. Each opens only when
     * JNPCheckPermission.hasPermission passes for the requested names; otherwise a failure toast
     * appears. Unlike the click handlers, 1111 and 2222 open their screens here without the
     * SDK-level branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when the request is cancelled; that case falls
        // through to the toast in the outer else.
        if (grantResults.length > 0) {
            if (requestCode == 1111) {
                if (grantResults.length <= 0) {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                } else if (JNPCheckPermission.hasPermission(MainPage.this, permissions)) {
                    startActivity(new Intent(this, PhotoScreenPage.class));
                } else {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                }
            }
            if (requestCode == 2222) {
                if (grantResults.length <= 0) {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                } else if (JNPCheckPermission.hasPermission(MainPage.this, permissions)) {
                    startActivity(new Intent(this, VideoEffectsGlitch.class));
                } else {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                }
            }
            if (requestCode == 3333) {
                if (grantResults.length <= 0) {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                } else if (JNPCheckPermission.hasPermission(MainPage.this, permissions)) {
                    startActivity(new Intent(this, DataCollectionApps.class));
                } else {
                    EffectHelpers.toastFunction(MainPage.this, JNPCheckPermission.strMultiFail);
                }
            }
        }
        else{EffectHelpers.toastFunction(MainPage.this,JNPCheckPermission.strMultiFail);}

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.first_front_page);


        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications rather than in-app alerts.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        requestLocalApps();

        // Any stored value other than "1", ignoring case, shows the dialog again, including the
        // "0" default.
        if(!getPreferences("accept").equalsIgnoreCase("1")){
            showPolicyDialog();
        }

        img_photo = findViewById(R.id.img_photo);
        img_video = findViewById(R.id.img_video);
        img_mycreation = findViewById(R.id.img_mycreation);


        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With any permission missing, the request goes out with code 1111 and
                // onRequestPermissionsResult continues. Otherwise API 21 and above opens
                // PhotoScreenPage and older versions open FilterImageActivity.
                if (!JNPCheckPermission.hasPermission(MainPage.this, strAppPerm)) {
                    JNPCheckPermission.requestPermission(MainPage.this, strAppPerm, 1111);
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(new Intent(MainPage.this, PhotoScreenPage.class));
                    } else {
                        startActivity(new Intent(MainPage.this, FilterImageActivity.class));
                    }
                }
            }
        });


        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern with code 2222: VideoEffectsGlitch on API 21 and above,
                // VideoCamEffects below.
                if(!JNPCheckPermission.hasPermission(MainPage.this,strAppPerm)){
                    JNPCheckPermission.requestPermission(MainPage.this,strAppPerm,2222);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(new Intent(MainPage.this, VideoEffectsGlitch.class));
                    } else {
                        startActivity(new Intent(MainPage.this, VideoCamEffects.class));
                    }
                }

            }
        });

        // The ad unit IDs are read from the MyIDApps statics at this moment, so values assigned to
        // them later do not reach these two instances.
        pd = new BeforeProgress();
        mInterstitialAd3 = new com.google.android.gms.ads.InterstitialAd(MainPage.this);
        mInterstitialAd3.setAdUnitId(MyIDApps.ad_inter2);
        interstitialAd3 = new InterstitialAd(MainPage.this, MyIDApps.intAddFBook2);
        // A typeAdd of "admob", in any case, loads the AdMob interstitial; any other value loads
        // the Audience Network one. When showAdd is false neither loads here, so the saved-work
        // click takes its fallback path.
        if(FixValueConst.typeAdd.equalsIgnoreCase("admob")){
            if(FixValueConst.showAdd){
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                mInterstitialAd3.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }
                    @Override
                    public void onAdLoaded() {
                    }
                    // After the user closes the ad, navigation continues: DataCollectionApps if
                    // the permissions are held, otherwise a request with code 3333.
                    @Override
                    public void onAdClosed() {
                        if(JNPCheckPermission.hasPermission(MainPage.this,strAppPerm)){
                            startActivity(new Intent(MainPage.this, DataCollectionApps.class));
                        } else { JNPCheckPermission.requestPermission(MainPage.this,strAppPerm,3333); }
                    }});

            }

        }else{
            if(FixValueConst.showAdd){
                try{
                    interstitialAd3.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Removes the overlay shown by the click handler before navigating on.
                            pd.removeProgress();
                            if(JNPCheckPermission.hasPermission(MainPage.this,strAppPerm)){
                                startActivity(new Intent(MainPage.this, DataCollectionApps.class));
                            } else { JNPCheckPermission.requestPermission(MainPage.this,strAppPerm,3333); }
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                    // Any exception from setting up or loading the ad is swallowed; the ad then
                    // stays unloaded and clicks use the fallback path.
                    interstitialAd3.loadAd();
                } catch (Exception e) { }
            }}

        // Tries a loaded Audience Network ad first, shown after 2000 ms, then a loaded AdMob ad,
        // shown after 1000 ms. In both cases navigation waits for the ad's close callback. With
        // neither ad ready, it starts a new load for the next click and navigates at once.
        img_mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd3 != null && interstitialAd3.isAdLoaded()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd3.show();
                        }
                    }, 2000);
                    // The overlay appears immediately while the show waits on the handler, and
                    // stays until onInterstitialDismissed removes it.
                    pd.displayProgress(MainPage.this, "Ad Is Loading..", true);
                }else{
                    if (mInterstitialAd3.isLoaded()) {
                        pd.displayProgress(MainPage.this, "Ad Is Loading..", true);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd3.show();
                                // The overlay is removed right after show() because the AdMob
                                // onAdClosed callback does not touch it.
                                pd.removeProgress();
                            }
                        }, 1000);
                    } else {
                        if(FixValueConst.typeAdd.equalsIgnoreCase("admob")){
                            // This reload runs regardless of FixValueConst.showAdd, picking the
                            // network by typeAdd alone.
                            mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                        }else{ interstitialAd3.loadAd(); }
                        if(JNPCheckPermission.hasPermission(MainPage.this,strAppPerm)){
                            startActivity(new Intent(MainPage.this, DataCollectionApps.class));
                        } else { JNPCheckPermission.requestPermission(MainPage.this,strAppPerm,3333); }
                    }
                }
            }
        });


        ImageView share_id=findViewById(R.id.share_id);
        // Sends a plain-text recommendation that includes this app's store listing for its package
        // name, through the system chooser; any exception is ignored.
        share_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareSub = "My application name";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="+getPackageName()+"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }catch(Exception e) { }
            }
        });

        ImageView shareicon_privacypolicy=findViewById(R.id.privacy_id);
        shareicon_privacypolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(getApplicationContext(),PrivacyConditions.class);
                    // CLEAR_TOP closes anything above an existing PrivacyConditions rather than stacking
                    // a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }catch (Exception e){ e.printStackTrace();}
            }
        });

        // Starts the shimmer animation before the banner request, and passes both loaders the
        // shimmer view and rel1 along with the container and ad unit ID.
        liii_native_baner = findViewById(R.id.liii);
        rel1_native_baner = findViewById(R.id.rel1);
        shimer_native_baner = findViewById(R.id.native_ad_container1);
        shimer_native_baner.startShimmerAnimation();
        admobvi_native_baner = findViewById(R.id.adMobView);
        admobvi_native_baner.setGravity(RelativeLayout.CENTER_IN_PARENT);
        native_ad_container_native_baner = findViewById(R.id.native_ad_container);

        // Uses the same typeAdd and showAdd selection as the interstitial: an AdMob adaptive
        // banner or an Audience Network native banner, and none when showAdd is false.
        if(FixValueConst.typeAdd.equalsIgnoreCase("admob")){
            if(FixValueConst.showAdd){
                AllAdmobAds.adaptiveAdBanerMob(this,admobvi_native_baner,MyIDApps.ad_banner1,
                        shimer_native_baner,rel1_native_baner);
            }
        }else{
            if(FixValueConst.showAdd){
                AllFBooksAddDesign.loadFbNativebanner(this,native_ad_container_native_baner,
                        MyIDApps.natBanAddFBook1,shimer_native_baner,rel1_native_baner);
            }
        }

    }

}
