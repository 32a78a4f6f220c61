package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        String older = AppTestSupport.saveOutput(R.string.glitch_photo, "b.jpg", 1_000_000L).getAbsolutePath();
        String newer = AppTestSupport.saveOutput(R.string.glitch_photo, "a.jpg", 2_000_000L).getAbsolutePath();
        DataCollectionApps activity = Robolectric.buildActivity(DataCollectionApps.class).setup().get();

        RecyclerView grid = page(activity, 0).findViewById(R.id.rv_photos);
        View noVideos = page(activity, 1).findViewById(R.id.no_data);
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

    private static View page(DataCollectionApps activity, int index) {
        return ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(index).getView();
    }

    /** Taps the grid cell and returns the "path" of the screen it opened. */
    private static String tap(DataCollectionApps activity, RecyclerView grid, int cell, Class<?> screen) {
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("path");
    }
}
