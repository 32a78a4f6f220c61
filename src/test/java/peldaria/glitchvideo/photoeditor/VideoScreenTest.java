package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.ezandroid.ezfilter.core.RenderPipeline;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.AddMusicPages;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayVideoPreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.MusicRes;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<VideoEffectsGlitch> controller;

    @Before
    public void setUp() {
        VideoEffectsGlitch.rndrPiplne = null;
        AppTestSupport.addCamera2(true);
        AppTestSupport.grantAppPermissions();
    }

    private VideoEffectsGlitch launch(boolean flash) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        controller = Robolectric.buildActivity(VideoEffectsGlitch.class).setup();
        AppTestSupport.idle();
        return controller.get();
    }

    @Test
    public void withoutFlashShowsNoticeAndScreenStillWorks() {
        VideoEffectsGlitch screen = launch(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());
        assertEquals("Your device doesn't support flash light!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The touch reaches the effect helper, which is set up after the notice.
        screen.findViewById(R.id.render_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void recordingLeftRunningIsSavedOnReturn() {
        VideoEffectsGlitch screen = launch(true);
        RenderPipeline camera = VideoEffectsGlitch.rndrPiplne;
        screen.findViewById(R.id.iv_record).performClick();
        controller.pause().resume();
        AppTestSupport.idle();
        assertFalse(camera.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(new File(shadowOf(screen).getNextStartedActivity().getStringExtra("path")).isFile());
    }

    @Test
    public void recordsToMp4AndTogglesMicrophone() {
        VideoEffectsGlitch screen = launch(true);
        RenderPipeline camera = VideoEffectsGlitch.rndrPiplne;
        screen.findViewById(R.id.iv_record).performClick();
        assertTrue(camera.isRecording());
        screen.findViewById(R.id.iv_record).performClick();
        assertFalse(camera.isRecording());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Video saved successfully..", ShadowToast.getTextOfLatestToast());
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayVideoPreview.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("path");
        String dir = EffectHelpers.pathGetOutPuts(app) + File.separator + app.getString(R.string.glitch_video);
        assertTrue(path, Pattern.matches(Pattern.quote(dir + File.separator + app.getString(R.string.app_name) + "_")
                + "\\d+\\.mp4", path));
        assertTrue(new File(path).isFile());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.iv_microphone).performClick();
        assertTrue(audio.isMicrophoneMute());
        screen.findViewById(R.id.iv_microphone).performClick();
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void musicPlaysFromStartAndLocalVideoGetsEffectZero() {
        VideoEffectsGlitch screen = launch(true);
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.iv_flasg).performClick();
        ShadowActivity.IntentForResult music = shadow.getNextStartedActivityForResult();
        assertEquals(AddMusicPages.class.getName(), music.intent.getComponent().getClassName());

        String song = "/sdcard/Music/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MusicRes res = new MusicRes();
        res.setPathSongs(song);
        res.setLngStartTime(12_000);
        shadow.receiveResult(music.intent, 123, new Intent().putExtra("AUDIO_RES", res));
        AppTestSupport.idle();
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(12_000, player.getCurrentPosition());
        screen.findViewById(R.id.iv_music).performClick();
        assertFalse(player.isPlaying());
        screen.findViewById(R.id.iv_music).performClick();
        assertTrue(player.isPlaying());

        // A second track replaces the first; one that cannot be opened leaves no player.
        shadow.receiveResult(music.intent, 123, new Intent().putExtra("AUDIO_RES", res));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        String gone = "/sdcard/Music/gone.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("gone"));
        res.setPathSongs(gone);
        shadow.receiveResult(music.intent, 123, new Intent().putExtra("AUDIO_RES", res));
        assertNull(ReflectionHelpers.getField(screen, "mediaPlayer"));

        screen.findViewById(R.id.iv_local).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(111, picker.requestCode);
        Uri video = Uri.parse("content://media/external/video/media/7");
        DataSource source = DataSource.toDataSource(app, video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        RenderPipeline camera = VideoEffectsGlitch.rndrPiplne;
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
        RenderPipeline local = VideoEffectsGlitch.rndrPiplne;
        assertNotSame(camera, local);
        assertEquals(320, local.getWidth());
        assertEquals(240, local.getHeight());
        assertEquals(Collections.singletonList(screen.changerHelper.getSelectedFilter(0)), local.getFilterRenders());

        // Backing out of the music screen keeps the loaded video.
        screen.findViewById(R.id.iv_flasg).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        AppTestSupport.idle();
        assertSame(local, VideoEffectsGlitch.rndrPiplne);
    }
}
