/*
 * Drives FilterImageActivity, the legacy Camera-API photo screen, through Robolectric. The tests
 * cover capture, the camera parameters the screen picks, and a gallery image that replaces the
 * camera pipeline until it is closed. Each test starts from cleared static state, because
 * rndrPipe, filtRendr and EffectConstantVar.bitmap are static and would otherwise carry over from
 * the previous test. The pickImage helper writes a real 30x20 PNG and answers the screen's picker
 * request with it, so size checks can tell the gallery pipeline from the camera one.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayImagePreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.FilterImageActivity;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;

@RunWith(RobolectricTestRunner.class)
public class LegacyPhotoTest {
    private FilterImageActivity screen;
    private ShadowActivity shadow;

    @Before
    public void openScreen() {
        // The statics are reset before setup(), which runs the activity's create, start and resume
        // at once; a pipeline left from an earlier test would let the assertions pass without this
        // screen building its own.
        FilterImageActivity.rndrPipe = null;
        FilterImageActivity.filtRendr = null;
        EffectConstantVar.bitmap = null;
        AppTestSupport.addCamera1();
        AppTestSupport.grantAppPermissions();
        screen = Robolectric.buildActivity(FilterImageActivity.class).setup().get();
        shadow = shadowOf(screen);
    }

    @Test
    public void captureSavesTheFrameAndOpensThePreview() throws Exception {
        // Before any tap, the camera pipeline holds exactly one filter: the one at position 1.
        assertEquals(Collections.singletonList(screen.changerHelper.getSelectedFilter(1)),
                FilterImageActivity.rndrPipe.getFilterRenders());
        screen.findViewById(R.id.iv_record).performClick();
        // The capture finishes off the calling thread, so the test polls until the preview start
        // is queued instead of asserting at once.
        AppTestSupport.waitUntil(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(SaveDownloadGallery.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(DisplayImagePreview.class.getName(), preview.getComponent().getClassName());
        // The "bitmap" path tells the preview to take the frame from EffectConstantVar.bitmap
        // rather than from a file; the next two lines check that the frame has the pipeline's
        // size.
        assertEquals("bitmap", preview.getStringExtra("path"));
        assertEquals(FilterImageActivity.rndrPipe.getWidth(), EffectConstantVar.bitmap.getWidth());
        assertEquals(FilterImageActivity.rndrPipe.getHeight(), EffectConstantVar.bitmap.getHeight());
    }

    @Test
    public void cameraGetsOnlyTheSizesAndModesItLists() {
        // A fixed-focus camera with flash; its preview and picture sizes lack 1280x720.
        Camera.Parameters params = Camera.open(0).getParameters();
        // Listing only fixed focus makes it the one mode the screen may pick, and the test then
        // checks that the screen kept it.
        params.set("focus-mode-values", Camera.Parameters.FOCUS_MODE_FIXED);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        // The picture size is set to 800x600 here, so the checks below pass only if the screen
        // replaces both sizes with ones from the supported lists.
        params.setPictureSize(800, 600);
        // A second screen is built so that it opens the camera with these parameters; the
        // assertions then read back the same Parameters object after the screen configured it.
        Robolectric.buildActivity(FilterImageActivity.class).setup();

        assertEquals(Camera.Parameters.FOCUS_MODE_FIXED, params.getFocusMode());
        // Flash was set to off above, so auto here shows that the screen chose the flash mode
        // itself.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, params.getFlashMode());
        assertTrue(params.getSupportedPreviewSizes().contains(params.getPreviewSize()));
        assertTrue(params.getSupportedPictureSizes().contains(params.getPictureSize()));
    }

    @Test
    public void closingAGalleryImageReopensTheCameraInUse() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera as id 1, so iv_switch has a second camera to move to.
        ShadowCamera.addCameraInfo(1, front);
        screen.findViewById(R.id.iv_switch).performClick();
        pickImage();
        screen.findViewById(R.id.iv_close).performClick();
        // Closing the picked image must reopen camera 1, the one switched to, and not the default
        // camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void galleryImageGoesIntoABitmapPipelineWithEffectZero() throws Exception {
        // The camera width is kept to prove that closing the image restores the camera pipeline,
        // since it differs from the 30-pixel image.
        int cameraWidth = FilterImageActivity.rndrPipe.getWidth();
        pickImage();

        assertEquals(30, FilterImageActivity.rndrPipe.getWidth());
        assertEquals(20, FilterImageActivity.rndrPipe.getHeight());
        // A picked image always gets the filter at position 0, and filtRendr holds that same
        // instance.
        assertSame(screen.changerHelper.getSelectedFilter(0), FilterImageActivity.filtRendr);
        assertEquals(Collections.singletonList(FilterImageActivity.filtRendr), FilterImageActivity.rndrPipe.getFilterRenders());

        screen.findViewById(R.id.iv_close).performClick();
        assertEquals(cameraWidth, FilterImageActivity.rndrPipe.getWidth());
    }

    /** Taps iv_local and answers the picker with a 30x20 image. */
    private void pickImage() throws Exception {
        File png = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.iv_local).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // 111 is the request code the screen uses for its image picker; receiveResult hands the
        // answer back under that code.
        assertEquals(111, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
