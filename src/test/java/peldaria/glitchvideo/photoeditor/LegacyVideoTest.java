/*
 * Exercises VideoCamEffects, the legacy Camera-API video screen. The tests cover the record button
 * toggling a RenderPipeline recording, locked filters, switching cameras mid-recording, and how
 * the mute toggle survives pausing and recording. The pipeline is a static field, cleared before
 * each setup so every test sees the one its own screen built. A finished recording is handed to
 * DisplayVideoPreview only after the main looper advances, so the tests idle it for 1500 ms before
 * reading the started intent.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import cn.ezandroid.ezfilter.core.RenderPipeline;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayVideoPreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoCamEffects;

@RunWith(RobolectricTestRunner.class)
public class LegacyVideoTest {
    /**
     * The controller is kept, not just the activity, so tests can drive pause and resume.
     */
    private ActivityController<VideoCamEffects> controller;
    private VideoCamEffects screen;
    private View record;

    @Before
    public void setUp() {
        VideoCamEffects.renderPipeline = null;
        AppTestSupport.addCamera1();
        AppTestSupport.grantAppPermissions();
        controller = Robolectric.buildActivity(VideoCamEffects.class).setup();
        screen = controller.get();
        // Idles the main looper after setup, so work the screen posted during creation has run
        // before the tests touch it.
        AppTestSupport.idle();
        record = screen.findViewById(R.id.iv_record);
    }

    @Test
    public void recordTogglesAndOpensPreview() {
        // Two taps on the same button: the first starts recording and the second stops it.
        record.performClick();
        assertTrue(VideoCamEffects.renderPipeline.isRecording());
        record.performClick();
        assertFalse(VideoCamEffects.renderPipeline.isRecording());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayVideoPreview.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("path");
        // The path doubles as the assertion message, so a failure shows what was passed; it must
        // name an existing .mp4 file.
        assertTrue(path, path.endsWith(".mp4") && new File(path).isFile());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.iv_microphone).performClick();
        // The microphone button mutes through the system AudioManager, not only inside the
        // pipeline.
        assertTrue(audio.isMicrophoneMute());
    }

    @Test
    public void lockedPositionRecordsOnlyOnceSet() {
        RecyclerView filters = screen.findViewById(R.id.rv_filters);
        // Tapping the item at position 4 selects a locked filter, so record does nothing until
        // preferenceSet(4) unlocks it.
        filters.findViewHolderForAdapterPosition(4).itemView.performClick();
        record.performClick();
        assertFalse(VideoCamEffects.renderPipeline.isRecording());

        screen.preferenceSet(4);
        record.performClick();
        assertTrue(VideoCamEffects.renderPipeline.isRecording());
    }

    @Test
    public void switchSavesRecordingAndFrontCameraWithoutFlashStaysSelected() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(1, info);
        // Camera 1 keeps these parameters for every open: it has no flash.
        Camera front = Camera.open(1);
        Camera.Parameters params = front.getParameters();
        // Removing both keys makes getFlashMode() return null, as on a camera without flash; the
        // later assertNull shows the screen set no flash mode on it.
        params.remove("flash-mode");
        params.remove("flash-mode-values");
        front.release();

        // The back-camera pipeline is kept here because iv_switch replaces the static field with a
        // new one.
        RenderPipeline back = VideoCamEffects.renderPipeline;
        record.performClick();
        screen.findViewById(R.id.iv_switch).performClick();
        // Switching while recording stops the old pipeline's recording; the idle below lets its
        // file reach the preview intent.
        assertFalse(back.isRecording());
        assertNull(params.getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(new File(shadowOf(screen).getNextStartedActivity().getStringExtra("path")).isFile());

        // A local video, then closed: the front camera opens again.
        screen.findViewById(R.id.iv_local).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is answered with a content URI rather than a file, as a media picker returns.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        screen.findViewById(R.id.iv_close).performClick();
        // Closing the local video must reopen camera 1, the camera in use before the pick.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void mutedMicIsReleasedWhileAwayAndKeptAfterRecording() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.iv_microphone).performClick();
        // Pausing lifts the system mute and resuming sets it again, so the mute holds only while
        // the screen is in front.
        controller.pause();
        assertFalse(audio.isMicrophoneMute());
        controller.resume();
        assertTrue(audio.isMicrophoneMute());

        record.performClick();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Back from the preview screen.
        controller.pause().resume();
        assertTrue(audio.isMicrophoneMute());
        // mRecordAudio is private to the pipeline, so it is read by reflection; false means the
        // pipeline is set not to record audio while the microphone is muted.
        assertFalse((Boolean) ReflectionHelpers.getField(VideoCamEffects.renderPipeline, "mRecordAudio"));
    }
}
