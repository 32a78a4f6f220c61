/*
 * A RecyclerView adapter that shows one thumbnail per string in videoList, loaded with Glide, and
 * reports clicks through AppClickListener.onItemClick. On some clicks it first shows an
 * interstitial ad, either AdMob or Facebook depending on FixValueConst.typeAdd and showAdd. When
 * the ad closes, its listener reports the position of clickedHolder. BeforeProgress shows a
 * waiting dialog while an ad is about to appear. Holders are sized and given a fixed ad/no-ad
 * choice when they are created, and get their image when they are bound.
 */
package peldaria.glitchvideo.photoeditor.AllAdapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class RecyclerVideoDesign extends RecyclerView.Adapter<RecyclerVideoDesign.VideosHolder> {
    public AppClickListener listenerApps;
    Context videoContext;
    ArrayList<String> videoList = new ArrayList<>();
    /**
     * Progress dialog shown before an ad appears. The Facebook dismiss listener removes it, and so
     * does the delayed AdMob show.
     */
    BeforeProgress pd;
    private InterstitialAd mInterstitialAd1;
    private com.facebook.ads.InterstitialAd interstitialAd1;
    // The holder last clicked: the one shared ad listener opens its video when the ad closes.
    private VideosHolder clickedHolder;


    /**
     * Both ad objects are built here whatever typeAdd says, so the isLoaded checks in onClick can
     * always call them. Neither is loaded until a holder is created.
     */
    public RecyclerVideoDesign(Context context, ArrayList<String> list, AppClickListener listener) {
        this.videoContext = context;
        this.videoList = list;
        this.listenerApps = listener;
        pd = new BeforeProgress();
        mInterstitialAd1 = new InterstitialAd(videoContext);
        mInterstitialAd1.setAdUnitId(MyIDApps.ad_inter1);
        interstitialAd1 = new com.facebook.ads.InterstitialAd(videoContext, MyIDApps.intAddFBook4);

    }


    @NonNull
    @Override
    public VideosHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.design_videos,parent,false);
        final  VideosHolder videosHolder=new VideosHolder(view);
        // typeAdd is compared ignoring case, so "AdMob" also matches. Any value other than "admob"
        // takes the Facebook branch.
        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
            if (FixValueConst.showAdd) {
                // The adapter owns one ad object of each kind, so every new holder requests it
                // again and replaces its listener; the listener opens the last clicked holder.
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());


                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        // getPosition is read when the ad closes, so it gives the holder's
                        // position at that moment.
                        listenerApps.onItemClick(clickedHolder.getPosition());
                    }
                });
            }
        } else {
            if (FixValueConst.showAdd) {
                // Any exception from setting up or loading the Facebook ad is swallowed. Clicks
                // then fall through to the no-ad paths.
                try {
                    interstitialAd1.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Closes the dialog that onClick opened before the delayed Facebook
                            // show.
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

        // The number is drawn once per holder, not per click. A recycled holder keeps the same
        // ad/no-ad choice for every item it later shows. nextInt needs videoList to be non-empty.
        Random rand = new Random();
        // Result is in 0..size-1, and even values take the ad path. With 5 videos, 0, 2 and 4 show
        // an ad and 1 and 3 do not.
        int randomNumber = rand.nextInt(videoList.size());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any ad is shown, so the shared listeners open this holder's item.
                clickedHolder = videosHolder;
                if (randomNumber%2==0)
                {
                    // A loaded Facebook ad takes priority. The dialog appears at once and the ad
                    // shows 2000 ms later. The item opens only in onInterstitialDismissed.
                    if (interstitialAd1!=null&&interstitialAd1.isAdLoaded())
                    {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                interstitialAd1.show();

                            }
                        }, 2000);
                        pd.displayProgress(videoContext,"Ad Is Loading..",true);
                    }
                    else
                    {
                        // Falls back to a loaded AdMob ad. After 1000 ms it is shown and the
                        // dialog closes straight away; the item opens in onAdClosed.
                        if (mInterstitialAd1.isLoaded())
                        {
                            pd.displayProgress(videoContext,"Ad Is Loading..",true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mInterstitialAd1.show();
                                    pd.removeProgress();

                                }
                            }, 1000);
                        }
                        else
                        {
                            // With no ad ready and ads on, a fresh one of the configured type is
                            // requested for a later click, and the item opens without waiting.
                            if (FixValueConst.showAdd && FixValueConst.typeAdd.equalsIgnoreCase("admob")) {

                                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                            } else if (FixValueConst.showAdd) {
                                interstitialAd1.loadAd();
                            }
                            listenerApps.onItemClick(videosHolder.getPosition());
                        }
                    }
                    Log.e("aaaa","Video disp"+randomNumber);
                }
                else
                {
                    // Odd numbers skip ads and open the item directly.
                    listenerApps.onItemClick(videosHolder.getPosition());
                    Log.e("aaaa","Video No disp"+randomNumber);
                }

                Log.e("click"," video "+videosHolder.getPosition());

            }
        });
        return videosHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideosHolder holder, int position) {
            // videoList entries are passed to Glide as-is, as a path or URL string.
            Glide.with(videoContext).load(videoList.get(position)).into(holder.icon);

            // Icon height is half the screen width less twice category_padding in pixels.
            holder.icon.getLayoutParams().height=(DisplayEffectHandler.retriveWidth(videoContext)/2)-((int) videoContext.getResources().getDimension(R.dimen.category_padding) * 2);

            // The play icon is scaled from a 100 px design on a 1080x1920 screen. On a 720x1280
            // screen it is 720*100/1080 = 66 by 1280*100/1920 = 66 pixels, after integer division.
            RelativeLayout.LayoutParams layoutParams_icon = new RelativeLayout.LayoutParams((videoContext.getResources().getDisplayMetrics().widthPixels * 100) / 1080, (videoContext.getResources().getDisplayMetrics().heightPixels * 100) / 1920);
            layoutParams_icon.addRule(RelativeLayout.CENTER_IN_PARENT);
             holder.play.setLayoutParams(layoutParams_icon);

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
    /**
     * Keeps the thumbnail and play-icon views found in design_videos.
     */
    public class VideosHolder extends RecyclerView.ViewHolder {
        ImageView icon,play;
        public VideosHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.iv_category_icon);
            play=itemView.findViewById(R.id.iv_play);


        }
    }
}
