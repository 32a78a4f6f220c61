/*
 * Shows a full-screen page with a back button, a heading and two icon tabs over a two-page
 * ViewPager, the first page holding RecyclerImageFragment and the second RecyclerVideoFragment. A
 * banner ad goes at the top: FixValueConst.typeAdd equal to "admob" in any letter case selects the
 * AdMob loader, any other value the Facebook loader, and neither runs while FixValueConst.showAdd
 * is false. A shimmer placeholder is started first and handed to the loader with its layout.
 * setTabIcon keeps the two tab icons matched to the current page, whether the page changed by a
 * tap or by a swipe.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;

import peldaria.glitchvideo.photoeditor.MyAdvertise.AllAdmobAds;
import peldaria.glitchvideo.photoeditor.MyAdvertise.AllFBooksAddDesign;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;
import peldaria.glitchvideo.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class DataCollectionApps extends FragmentActivity {
    private ImageView backClick;
    private Context dataContext;
    private ImageView photoView,videoView;
    public ViewPager viewPager;
    /**
     * True between onPause and the next onResume; the field is public, so other classes can read
     * it.
     */
    public boolean checkPause = false;
    private ShimmerFrameLayout shimer_baner;
    RelativeLayout rel_baner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_pic_vid);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dataContext = this;
        rel_baner = findViewById(R.id.rel1);
        shimer_baner = findViewById(R.id.simer_frame_layout);
        // The shimmer is running and visible before any ad request, so it fills the banner area
        // while the ad loads.
        shimer_baner.startShimmerAnimation();
        shimer_baner.setVisibility(View.VISIBLE);
        final RelativeLayout bannerContainer = findViewById(R.id.adMobView_banner);
        if (FixValueConst.typeAdd.equalsIgnoreCase("admob")) {
            if (FixValueConst.showAdd) {
                AllAdmobAds.adaptiveAdBanerMob(this, bannerContainer, MyIDApps.ad_banner2,shimer_baner,rel_baner);

            }
        } else {

            if (FixValueConst.showAdd)
            {

                AllFBooksAddDesign.createFBLoadBanner(this, bannerContainer, MyIDApps.banAddFBook2,
                        shimer_baner,rel_baner);

            }
        }



        //<editor-fold desc="findViews">
        TextView heading = findViewById(R.id.tv_heading);
        // The heading font comes from the app's assets and is loaded each time the activity is
        // created.
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf"));

        backClick=findViewById(R.id.imgBack);
        photoView = findViewById(R.id.iv_photo);
        videoView = findViewById(R.id.iv_video);
        viewPager = findViewById(R.id.viewpager);
        //</editor-fold>

        //<editor-fold desc="InitViews">
        listenerClicks();
        //</editor-fold>
        pagerViewSettings(viewPager);
        // Swipes reach onPageSelected, which updates the icons the same way the tab taps do.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void userInterInit() {
    }

    private void listenerClicks() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page indices follow the adapter order set in pagerViewSettings: 0 is photos, 1
                // is videos.
                viewPager.setCurrentItem(0);
                setTabIcon(0);
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                setTabIcon(1);
            }
        });

        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow acts like the system back button.
                onBackPressed();
            }
        });


    }

    private void pagerViewSettings(ViewPager viewPager) {
        // The order of the addFragment calls fixes the page positions that listenerClicks and
        // setTabIcon depend on.
        CollectionAdapter adapter = new CollectionAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecyclerImageFragment(), getString(R.string.glitch_photo));
        adapter.addFragment(new RecyclerVideoFragment(), getString(R.string.glitch_video));
        viewPager.setAdapter(adapter);

    }

    /**
     * Any position other than 0 is shown with the video tab selected.
     */
    public void setTabIcon(int position) {
        if (position == 0) {
            photoView.setImageResource(R.drawable.photo_select);
            videoView.setImageResource(R.drawable.video_unselect);
        } else {
            photoView.setImageResource(R.drawable.photo_unselect);
            videoView.setImageResource(R.drawable.video_select);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPause = false;
    }

    private void designInitialize() {
        FrameLayout.LayoutParams layoutParamsBack = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 520 / 1080,
                getResources().getDisplayMetrics().heightPixels * 105 / 1920);
        photoView.setLayoutParams(layoutParamsBack);
        videoView.setLayoutParams(layoutParamsBack);
    }


    @Override
    public void onPause() {
        super.onPause();
        checkPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fragments and titles sit in two parallel lists that addFragment always fills together, so
     * index i in each belongs to page i.
     */
    class CollectionAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public CollectionAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
