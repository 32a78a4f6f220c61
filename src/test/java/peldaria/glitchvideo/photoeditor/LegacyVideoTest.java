package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayVideoPreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoCamEffects;

@RunWith(RobolectricTestRunner.class)
public class LegacyVideoTest {
    private VideoCamEffects screen;
    private View record;

    @Before
    public void setUp() {
        VideoCamEffects.renderPipeline = null;
        AppTestSupport.addCamera1();
        AppTestSupport.grantAppPermissions();
        screen = Robolectric.buildActivity(VideoCamEffects.class).setup().get();
        AppTestSupport.idle();
        record = screen.findViewById(R.id.iv_record);
    }

    @Test
    public void recordTogglesAndOpensPreview() {
        record.performClick();
        assertTrue(VideoCamEffects.renderPipeline.isRecording());
        record.performClick();
        assertFalse(VideoCamEffects.renderPipeline.isRecording());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayVideoPreview.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("path");
        assertTrue(path, path.endsWith(".mp4") && new File(path).isFile());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.iv_microphone).performClick();
        assertTrue(audio.isMicrophoneMute());
    }

    @Test
    public void lockedPositionRecordsOnlyOnceSet() {
        RecyclerView filters = screen.findViewById(R.id.rv_filters);
        filters.findViewHolderForAdapterPosition(4).itemView.performClick();
        record.performClick();
        assertFalse(VideoCamEffects.renderPipeline.isRecording());

        screen.preferenceSet(4);
        record.performClick();
        assertTrue(VideoCamEffects.renderPipeline.isRecording());
    }
}
