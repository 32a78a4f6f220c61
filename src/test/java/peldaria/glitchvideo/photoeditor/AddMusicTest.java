/*
 * Robolectric tests for AddMusicPages. A content provider registered for the audio MediaStore
 * serves three rows, and the tests check which rows the list shows, that tapping a song plays it
 * and enables confirm, and that confirming returns result code 123 with a MusicRes under
 * "AUDIO_RES". The second test goes through the header instead: it answers the system picker with
 * a documents Uri that the page must resolve to a file path. setUp registers the provider before
 * building the activity, so the page's query finds it.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.AddMusicPages;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.MusicRes;

@RunWith(RobolectricTestRunner.class)
public class AddMusicTest {
    /**
     * This path is stored in the table and also registered with ShadowMediaPlayer, so the page's
     * player can open it.
     */
    private static final String SONG = "/sdcard/Music/beat.mp3";
    /**
     * Song length in milliseconds (95 seconds), expected as the end time of the returned MusicRes.
     */
    private static final int LENGTH = 95_000;

    /** The device's audio table: an untitled song, a song and a ringtone that is not music. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The query ignores its selection and sort order, so leaving the ringtone off the list
            // is done by the page from these rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "_data", "duration",
                    "_size", "is_music"});
            cursor.addRow(new Object[]{1, "<unknown>", "<unknown>", "/sdcard/Music/a.mp3", 60_000, 100, 1});
            cursor.addRow(new Object[]{2, "Beat", "Band", SONG, LENGTH, 200, 1});
            cursor.addRow(new Object[]{3, "Ring", "Phone", "/sdcard/Ringtones/r.ogg", 3_000, 10, 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<AddMusicPages> controller;
    private AddMusicPages page;
    private RecyclerView list;
    private View done;

    @Before
    public void setUp() {
        // Registered under the MediaStore audio authority, so queries of the external audio Uri
        // reach Songs.
        Robolectric.setupContentProvider(Songs.class, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getAuthority());
        controller = Robolectric.buildActivity(AddMusicPages.class).setup();
        page = controller.get();
        // Called before any view is read, so the list assertions see the loaded rows.
        AppTestSupport.idle();
        list = page.findViewById(R.id.recycler_view);
        done = page.findViewById(R.id.btn_confirm);
    }

    @After
    public void tearDown() {
        // Ends the song polling threads.
        controller.destroy();
    }

    /**
     * Confirms, checks that the result code is 123, and unpacks the MusicRes the page returned.
     */
    private MusicRes tapDone() {
        done.performClick();
        ShadowActivity shadow = shadowOf(page);
        assertEquals(123, shadow.getResultCode());
        return shadow.getResultIntent().getParcelableExtra("AUDIO_RES");
    }

    @Test
    public void chosenSongPlaysAndIsReturned() {
        // A header row plus two songs; the ringtone row is not listed.
        assertEquals(3, list.getAdapter().getItemCount());
        View unknown = list.findViewHolderForAdapterPosition(1).itemView;
        // The title "<unknown>" is shown without its angle brackets.
        assertEquals("unknown", ((TextView) unknown.findViewById(R.id.txt_music_name)).getText().toString());
        // Nothing is chosen yet, so confirm stays disabled.
        assertFalse(done.isEnabled());

        // ShadowMediaPlayer can only prepare a data source that has media info; the 0 is the
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppTestSupport.idle();
        assertTrue(page.songsPlayer.checkPlaying());
        assertTrue(done.isEnabled());

        MusicRes res = tapDone();
        assertEquals(SONG, res.getPathSongs());
        // Without any trimming the range is the whole song, from 0 to LENGTH.
        assertEquals(0, res.lngStartTime);
        assertEquals(LENGTH, res.longEndTime);
    }

    @Test
    public void headerPicksSongFromSystemPicker() {
        // Position 0 is the header row, which opens the picker.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        // The picker answer comes back under request code 1.
        assertEquals(1, picker.requestCode);

        // The device's external storage documents provider, which the picker's Uri names.
        String authority = "com.android.externalstorage.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        provider.providerInfo.packageName = "com.android.externalstorage";
        provider.providerInfo.name = "ExternalStorageProvider";
        // Registering the provider lets the page resolve the document Uri. The assertion below
        // expects its "primary:" id to become a path under the external storage directory.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        String path = Environment.getExternalStorageDirectory() + "/Music/x.mp3";
        // Media info for the resolved path, so the player can open the picked file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        Uri picked = DocumentsContract.buildDocumentUri(authority, "primary:Music/x.mp3");
        // Delivers the picker's answer as if the user had chosen this document.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppTestSupport.idle();
        assertTrue(done.isEnabled());

        MusicRes res = tapDone();
        assertEquals(path, res.getPathSongs());
        // The end time matches the duration registered above for the picked file.
        assertEquals(LENGTH, res.longEndTime);
    }
}
