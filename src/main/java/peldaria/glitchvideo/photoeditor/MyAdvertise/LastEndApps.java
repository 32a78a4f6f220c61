/*
 * Exit screen that shows a three-column grid of the app entries in MyIDApps.modelAppsPKGS, with
 * one banner ad underneath. The banner comes from AdMob or Facebook depending on
 * FixValueConst.typeAdd and is requested only when showAdd is true. The back key and the yes
 * button both open a rate/exit dialog instead of leaving. The no button stores "last"="0" in the
 * "pref" preferences and opens MainPage.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import peldaria.glitchvideo.photoeditor.R;

public class LastEndApps extends AppCompatActivity {
    AdvertAdapters advertAdapters;
    RecyclerView recyclerView;
    RelativeLayout relBanners;
    private ShimmerFrameLayout frameLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_page_apps);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so "yes" shows the rate/exit dialog
                // instead of closing the screen.
                onBackPressed();
            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Written before MainPage starts; commit returns only after the value is saved.
                SavePreferences("last", "0");
                startActivity(new Intent(LastEndApps.this, MainPage.class));
            }
        });


        this.recyclerView = findViewById(R.id.recycle_view_exit);
        advertAdapters = new AdvertAdapters(LastEndApps.this, MyIDApps.modelAppsPKGS);
        // With three columns, a list of seven apps fills rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(advertAdapters);


        relBanners = findViewById(R.id.rel1);
        frameLayout = findViewById(R.id.simer_frame_layout);
        // The shimmer starts before any banner request, and both it and relBanners are handed to
        // the banner call.
        frameLayout.startShimmerAnimation();
        frameLayout.setVisibility(View.VISIBLE);
        RelativeLayout layout = findViewById(R.id.adMobView_banner);

        // Same choice as in retrieveIDs: "admob" in any letter case selects AdMob, and anything
        // else, including "", selects Facebook. When showAdd is false neither helper is called and
        // the shimmer is left running.
        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
            if (FixValueConst.showAdd) {
                AllAdmobAds.adaptiveAdBanerMob(LastEndApps.this, layout, MyIDApps.ad_banner2, frameLayout, relBanners);
            }
        } else {
            if (FixValueConst.showAdd) {
                AllFBooksAddDesign.createFBLoadBanner(LastEndApps.this, layout, MyIDApps.banAddFBook3, frameLayout, relBanners);
            }
        }
    }

    private void SavePreferences(String key, String value) {
        // commit writes synchronously on the calling thread.
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    protected void onResume() {
        super.onResume();
    }


    /**
     * Does not call super, so the back key never closes this screen directly; leaving happens only
     * through the dialog's exit button.
     */
    public void onBackPressed() {
        final Dialog dialog = new Dialog(LastEndApps.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_rate);
        dialog.setCancelable(true);
        // A transparent window background leaves only the layout's own background drawn around the
        // popup.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView rate = dialog.findViewById(R.id.rate_page);
        TextView btnExit = dialog.findViewById(R.id.exit_page);
        TextView dismissDialog = dialog.findViewById(R.id.dismis_dialog);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens this package's Play Store details page with ACTION_VIEW, which is handled
                // by whatever app claims the link.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);

            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity, so the whole app exits.
                finish();
                finishAffinity();
            }
        });
        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
