/*
 * Checks the two screens opened after a capture, DisplayImagePreview and DisplayVideoPreview, each
 * started with a "path" extra. A file path is shown, can be shared through the app's FileProvider
 * and can be deleted. The value "bitmap" makes the image preview wait about one second for
 * SaveDownloadGallery's output and then show the newest saved file. The video tests cover the
 * player: pause keeps the position, completion resets it, and errors are left to VideoView. Setup
 * fixes the FixValueConst flags and clears FileProvider's cached roots, so every test starts from
 * the same state.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayImagePreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayVideoPreview;
import peldaria.glitchvideo.photoeditor.FilterEffects.EffectChangerHelper;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void setUp() throws Exception {
        // FixValueConst's flags are static; setting them here keeps each preview on one known
        // path, whatever earlier tests left.
        FixValueConst.typeAdd = "facebook";
        FixValueConst.showAdd = true;
        // As on a device, Pictures lies inside external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the roots of its first use for the whole JVM; each test has a new storage dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void imagePreviewSharesAndDeletesFile() throws Exception {
        File file = AppTestSupport.saveOutput(R.string.glitch_photo, "p.jpg", 1_000_000L);
        DisplayImagePreview activity = open(DisplayImagePreview.class, file.getAbsolutePath());
        // With a real path the bottom bar shows at once; in the "bitmap" case below it stays
        // hidden until the saved file is found.
        assertEquals(View.VISIBLE, activity.linBottom.getVisibility());

        activity.findViewById(R.id.iv_share).performClick();
        assertShared(activity, file, "image/*");

        activity.findViewById(R.id.iv_delete).performClick();
        assertFalse(file.exists());
        // Delete removes the file, shows del_img and finishes the screen.
        assertEquals(activity.getString(R.string.del_img), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bitmapPreviewTakesNewestFileOnceSaveServiceStopped() throws Exception {
        File old = AppTestSupport.saveOutput(R.string.glitch_photo, "old.jpg", 1_000_000L);
        EffectConstantVar.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // As the capture screens do: the service saves the bitmap, then the preview opens with "bitmap".
        Robolectric.buildService(SaveDownloadGallery.class).create();
        // The folder is listed without old.jpg, so exactly one remaining file proves the service
        // saved the bitmap.
        File[] saved = old.getParentFile().listFiles((dir, name) -> !name.equals("old.jpg"));
        assertEquals(1, saved.length);

        // Filter 4 covers the preview with the progress overlay while waiting; filter 0 does not.
        for (int filter : new int[] {0, 4}) {
            // intCrntFilter is static, and the preview reads it to decide whether to show the
            // overlay.
            EffectChangerHelper.intCrntFilter = filter;
            DisplayImagePreview activity = open(DisplayImagePreview.class, "bitmap");
            View progress = activity.findViewById(R.id.progress_bar);
            assertEquals(View.GONE, activity.linBottom.getVisibility());
            assertEquals(filter == 4 ? View.VISIBLE : View.GONE, progress.getVisibility());

            // At 900 ms the preview is still waiting; the extra 100 ms makes 1000 ms in all, which
            // passes the wait and loads the file.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(View.GONE, activity.linBottom.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The preview takes the newest file in the folder, the one just saved, not old.jpg.
            assertEquals(saved[0].getAbsolutePath(), activity.path);
            assertEquals("Image saved in gallery successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.linBottom.getVisibility());
            assertEquals(View.GONE, progress.getVisibility());
        }
    }

    @Test
    public void bitmapPreviewLeftBeforeSaveEndsStopsWaiting() throws Exception {
        AppTestSupport.saveOutput(R.string.glitch_photo, "p.jpg", 1_000_000L);
        EffectChangerHelper.intCrntFilter = 4;
        ActivityController<DisplayImagePreview> screen = Robolectric.buildActivity(DisplayImagePreview.class,
                new Intent().putExtra("path", "bitmap")).setup();
        // The screen is destroyed before its one-second wait ends.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // No toast after the full wait shows that the pending load was dropped along with the
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoThatCannotPlayIsLeftToThePlayerToReport() {
        DisplayVideoPreview activity = open(DisplayVideoPreview.class, "/sdcard/missing.mp4");
        // Not handled here: VideoView then shows its "Can't play this video" dialog.
        assertFalse(shadowOf(activity.videoView).getOnErrorListener()
                .onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
    }

    @Test
    public void videoPlayPauseKeepsPositionAndCompletionResets() throws Exception {
        File file = AppTestSupport.saveOutput(R.string.glitch_video, "v.mp4", 1_000_000L);
        DisplayVideoPreview activity = open(DisplayVideoPreview.class, file.getAbsolutePath());
        VideoView video = activity.videoView;
        ShadowVideoView player = shadowOf(video);
        ImageView play = activity.findViewById(R.id.iv_play);
        assertTrue(video.isPlaying());

        // Pausing at 3000 ms stores that position.
        video.seekTo(3000);
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The player loses its place while paused (e.g. its surface is re-created).
        video.seekTo(0);
        // Resuming seeks back to the stored 3000 ms, not to the 0 the player now reports.
        play.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(3000, video.getCurrentPosition());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Completion sets intStopPos and the player back to 0 and swaps the icon back to play.
        player.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(0, activity.intStopPos);
        assertEquals(0, video.getCurrentPosition());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoPreviewSharesAndDeletesFile() throws Exception {
        File file = AppTestSupport.saveOutput(R.string.glitch_video, "v.mp4", 1_000_000L);
        DisplayVideoPreview activity = open(DisplayVideoPreview.class, file.getAbsolutePath());

        activity.findViewById(R.id.iv_share).performClick();
        assertShared(activity, file, "video/*");

        activity.findViewById(R.id.iv_delete).performClick();
        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.del_video), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Every preview is started with the path in the "path" extra and run through setup().
     */
    private static <T extends Activity> T open(Class<T> screen, String path) {
        Intent intent = new Intent().putExtra("path", path);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertShared(Activity activity, File file, String type) throws Exception {
        // Sharing starts a chooser that wraps an ACTION_SEND with the given MIME type.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // Querying the URI through the provider must return the original file name, which shows
        // the URI maps back to that file.
        try (Cursor row = activity.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            assertEquals(file.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
