/*
 * Tests the My Creations screen, DataCollectionApps, whose two ViewPager pages list photos and
 * videos from the output folders. Each page shows no_data when its folder is empty, and tapping a
 * cell opens a preview carrying the file's "path". The grid adapters are also driven directly,
 * with their Facebook interstitial swapped by reflection for ClosedAd. This checks that an
 * ad-gated click opens the clicked item once the ad closes, and that with ads off every click
 * opens at once. setUp restores the static ad settings because they persist between tests.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerImageDisplay;
import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerVideoDesign;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DataCollectionApps;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayImagePreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayVideoPreview;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Before
    public void setUp() {
        FixValueConst.typeAdd = "facebook";
        FixValueConst.showAdd = true;
    }

    @Test
    public void photoPageListsNewestFirstAndOpensPreview() throws Exception {
        // The older file has the later name, so a newest-first list differs from both name order
        // and write order.
        String older = AppTestSupport.saveOutput(R.string.glitch_photo, "b.jpg", 1_000_000L).getAbsolutePath();
        String newer = AppTestSupport.saveOutput(R.string.glitch_photo, "a.jpg", 2_000_000L).getAbsolutePath();
        DataCollectionApps activity = Robolectric.buildActivity(DataCollectionApps.class).setup().get();

        RecyclerView grid = page(activity, 0).findViewById(R.id.rv_photos);
        View noVideos = page(activity, 1).findViewById(R.id.no_data);
        // The listing finishes asynchronously, so the test waits both for two grid rows and for
        // the empty video page to show no_data.
        AppTestSupport.waitUntil(() -> grid.getChildCount() == 2 && noVideos.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.no_data).getVisibility());

        // Either random draw of the adapter opens the preview: no interstitial is ever loaded.
        assertEquals(newer, tap(activity, grid, 0, DisplayImagePreview.class));
        assertEquals(older, tap(activity, grid, 1, DisplayImagePreview.class));
    }

    @Test
    public void videoPageListsFilesAndOpensPreview() throws Exception {
        String video = AppTestSupport.saveOutput(R.string.glitch_video, "v.mp4", 1_000_000L).getAbsolutePath();
        DataCollectionApps activity = Robolectric.buildActivity(DataCollectionApps.class).setup().get();
        activity.viewPager.setCurrentItem(1);

        RecyclerView grid = page(activity, 1).findViewById(R.id.rv_videos);
        View noPhotos = page(activity, 0).findViewById(R.id.no_data);
        AppTestSupport.waitUntil(() -> grid.getChildCount() == 1 && noPhotos.getVisibility() == View.VISIBLE);
        // The returned path proves the tap passed the file's absolute path to the video preview.
        assertEquals(video, tap(activity, grid, 0, DisplayVideoPreview.class));
    }

    @Test
    public void tabIconsFollowSwipes() {
        DataCollectionApps activity = Robolectric.buildActivity(DataCollectionApps.class).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        ImageView video = activity.findViewById(R.id.iv_video);

        activity.viewPager.setCurrentItem(1);
        assertEquals(R.drawable.photo_unselect, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.video_select, shadowOf(video.getDrawable()).getCreatedFromResId());

        activity.viewPager.setCurrentItem(0);
        assertEquals(R.drawable.photo_select, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.video_unselect, shadowOf(video.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listingsEndingAfterTheScreenIsGoneDoNotCrash() throws Exception {
        List<Runnable> listings = new ArrayList<>();
        // Listing tasks are collected here instead of running, so they can be run by hand after
        // the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(listings::add);
        // The user leaves while the file listings of both pages are still to run.
        ActivityController<DataCollectionApps> screen = Robolectric.buildActivity(DataCollectionApps.class).setup();
        screen.pause().stop().destroy();
        // If nothing was queued, the loop below would test nothing, so at least one listing must
        // have been deferred.
        assertFalse(listings.isEmpty());
        for (Runnable listing : listings) {
            listing.run();
        }
        // Idling delivers the listings' results to the already destroyed screen; the test passes
        // only if nothing throws.
        AppTestSupport.idle();
    }

    @Test
    public void closingTheAdOpensTheClickedItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean photos : new boolean[] {true, false}) {
            ArrayList<String> files = new ArrayList<>(Arrays.asList("a.jpg"));
            List<Integer> opened = new ArrayList<>();
            RecyclerView.Adapter adapter = withClosedAd(activity, photos, files, opened);
            // With one file every holder draws 0, an even number: its clicks try the ad.
            RecyclerView.ViewHolder first = adapter.createViewHolder(new FrameLayout(activity), 0);
            RecyclerView.ViewHolder second = adapter.createViewHolder(new FrameLayout(activity), 0);
            // The second file is added after both holders were created, so both drew from a
            // one-file list, yet the second is bound to position 1.
            files.add("b.jpg");
            adapter.bindViewHolder(first, 0);
            adapter.bindViewHolder(second, 1);

            // Only the first holder is clicked: ClosedAd dismisses as soon as it shows, and the
            // dismissal must open position 0 exactly once, not the second holder's item.
            first.itemView.performClick();
            // Two seconds of looper time covers any delay the adapter puts between the click and
            // the open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Arrays.asList(0), opened);
        }
    }

    @Test
    public void withAdsOffEveryClickOpensTheItem() throws Exception {
        // With showAdd off, the adapters must skip the ad path entirely.
        FixValueConst.showAdd = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean photos : new boolean[] {true, false}) {
            List<Integer> opened = new ArrayList<>();
            RecyclerView.Adapter adapter = withClosedAd(activity, photos, new ArrayList<>(Arrays.asList("a.jpg")), opened);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);

            holder.itemView.performClick();
            // Two clicks must give two opens, and the absence of any dialog shows that no ad or
            // loading dialog came in between.
            holder.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Arrays.asList(0, 0), opened);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** The photo or video grid adapter, its Facebook interstitial replaced by a ClosedAd. */
    private static RecyclerView.Adapter withClosedAd(Activity activity, boolean photos, ArrayList<String> files,
            List<Integer> opened) throws Exception {
        RecyclerView.Adapter adapter = photos ? new RecyclerImageDisplay(activity, files, opened::add)
                : new RecyclerVideoDesign(activity, files, opened::add);
        // The lookup depends on the adapters' private field being named interstitialAd1; renaming
        // that field makes getDeclaredField throw NoSuchFieldException.
        Field ad = adapter.getClass().getDeclaredField("interstitialAd1");
        ad.setAccessible(true);
        ad.set(adapter, new ClosedAd(activity));
        return adapter;
    }

    /** An interstitial that is ready once loaded, and that the user closes as soon as it shows. */
    private static class ClosedAd extends com.facebook.ads.InterstitialAd {
        /**
         * Keeps the adapter's listener so that show() can send it the dismissal callback.
         */
        private InterstitialAdListener listener;
        private boolean loaded;

        ClosedAd(Context context) {
            // loadAd is overridden below, so the base class's own loading is never used here.
            super(context, "");
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd() {
            // A call to loadAd makes the ad ready immediately, with no network involved.
            loaded = true;
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            // Clearing loaded means a later click finds no ready ad, as after a real ad is
            // consumed; the dismissal then runs straight away, standing in for the user closing
            // the ad.
            loaded = false;
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
            return true;
        }
    }

    private static View page(DataCollectionApps activity, int index) {
        // Index 0 is the photo page and 1 the video page; the test reads the fragment's view to
        // reach each page's own grid and no_data.
        return ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(index).getView();
    }

    /** Taps the grid cell and returns the "path" of the screen it opened. */
    private static String tap(DataCollectionApps activity, RecyclerView grid, int cell, Class<?> screen) {
        // findViewHolderForAdapterPosition needs the cell to be laid out, which the waitUntil on
        // the child count ensures.
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        AppTestSupport.idle();
        // getNextStartedActivity removes the intent it returns, so each tap in a row checks only
        // the screen that tap opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("path");
    }
}
