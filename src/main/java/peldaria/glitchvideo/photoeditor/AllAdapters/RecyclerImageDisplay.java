/*
 * Shows a list of images from path strings and opens the tapped one through an AppClickListener,
 * sometimes showing a full-screen interstitial ad first. The constructor builds one AdMob and one
 * Facebook interstitial that every holder shares. onCreateViewHolder requests an ad from the
 * network chosen in FixValueConst and attaches a click handler. On a tap, the handler either opens
 * the item at once or shows a loaded ad, and the ad's close callback then opens the item through
 * the holder stored in clickedHolder.
 */
package peldaria.glitchvideo.photoeditor.AllAdapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.DisplayEffectHandler;
import peldaria.glitchvideo.photoeditor.MyAdvertise.BeforeProgress;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;
import peldaria.glitchvideo.photoeditor.R;

import java.util.ArrayList;
import java.util.Random;

public class RecyclerImageDisplay extends RecyclerView.Adapter<RecyclerImageDisplay.PhotoHolder> {
    Context imgContext;
    public AppClickListener listenerApps;
    /**
     * Replaced in the constructor by the caller's list, which is held by reference; each entry is
     * a string Glide can load.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Both interstitials are created once in the constructor and shared by every holder, so they
     * must exist before any holder is created.
     */
    private InterstitialAd mInterstitialAd1;
    private com.facebook.ads.InterstitialAd interstitialAd1;
    /**
     * Progress dialog shown while an ad is about to appear.
     */
    BeforeProgress pd;
    // The holder last clicked: the one shared ad listener opens its item when the ad closes.
    private PhotoHolder clickedHolder;
    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every cell uses one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        Glide.with(imgContext).load(imageList.get(position)).into(holder.icon);
        // Square-ish cell: for example, if retriveWidth gives 1080 and the doubled padding in
        // pixels is 24, the height is 540 - 24 = 516.
        holder.icon.getLayoutParams().height = (DisplayEffectHandler.retriveWidth(imgContext) / 2) - ((int) imgContext.getResources().getDimension(R.dimen.category_padding) * 2);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_photos, parent, false);
        final PhotoHolder holder = new PhotoHolder(v);
        Random rand = new Random();
        // Drawn once per created holder and captured by its click handler, so the holder keeps the
        // same ad decision even when recycled. With five images the value is 0 to 4, and 0, 2 and
        // 4 take the ad path.
        int randomNumber = rand.nextInt(imageList.size());
        // A typeAdd of "admob", in any case, selects AdMob and any other value selects Facebook.
        // Each new holder requests another ad and sets a new listener on the shared object, which
        // replaces the previous listener.
        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
            if (FixValueConst.showAdd) {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                mInterstitialAd1.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    public void onAdClosed() {
                        // Runs after a shown AdMob ad closes; it opens the last tapped holder's
                        // item.
                        listenerApps.onItemClick(clickedHolder.getPosition());
                    }
                });
            }
        } else {
            if (FixValueConst.showAdd) {
                // Any exception from the Facebook setup or load is dropped, so the holder is still
                // created without an ad.
                try {
                    interstitialAd1.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Closes the progress dialog that the click opened before the 2-second
                            // delay.
                            pd.removeProgress();
                            listenerApps.onItemClick(clickedHolder.getPosition());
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
                    });
                    interstitialAd1.loadAd();
                } catch (Exception e) {

                }
            }

        }


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedHolder = holder;
                // Only even random numbers try to show an interstitial before opening the item
                if (randomNumber % 2 == 0) {
                    // Facebook is tried first. The dialog appears now and the ad shows 2000 ms
                    // later; the item opens only when the ad is dismissed.
                    if (interstitialAd1 != null && interstitialAd1.isAdLoaded()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd1.show();
                            }
                        }, 2000);
                        pd.displayProgress(imgContext, "Ad Is Loading..", true);
                    } else {
                        // AdMob path: the dialog appears, and after 1000 ms the ad shows and the
                        // dialog is removed together. The item opens in onAdClosed.
                        if (mInterstitialAd1.isLoaded()) {
                            pd.displayProgress(imgContext, "Ad Is Loading..", true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    mInterstitialAd1.show();
                                    pd.removeProgress();

                                }
                            }, 1000);
                        } else {
                            // With no ad ready and ads on, a reload is requested for the configured
                            // network; the item opens at once, so the click is never blocked.
                            if (FixValueConst.showAdd && FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
                                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                            } else if (FixValueConst.showAdd) {
                                interstitialAd1.loadAd();
                            }
                            listenerApps.onItemClick(holder.getPosition());
                        }
                    }

                    // Debug log of the random value that chose the path.
                    Log.e("aaaa", "Video disp" + randomNumber);
                } else {
                    listenerApps.onItemClick(holder.getPosition());
                    Log.e("aaaa", "Video No disp" + randomNumber);

                }
                Log.e("click", " photo " + holder.getPosition());

            }
        });

        return holder;
    }

    /**
     * Ad unit ids come from MyIDApps; pd and both interstitials are created here for use by
     * onCreateViewHolder and the click handlers.
     */
    public RecyclerImageDisplay(Context imgContext, ArrayList<String> imageList, AppClickListener listenerApps) {
        this.imgContext = imgContext;
        this.imageList = imageList;
        this.listenerApps = listenerApps;
        pd = new BeforeProgress();
        mInterstitialAd1 = new InterstitialAd(imgContext);
        mInterstitialAd1.setAdUnitId(MyIDApps.ad_inter3);
        interstitialAd1 = new com.facebook.ads.InterstitialAd(imgContext, MyIDApps.intAddFBook3);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        /**
         * Its height is reset on every bind from the screen width.
         */
        ImageView icon;

        public PhotoHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_category_icon);
        }
    }
}
