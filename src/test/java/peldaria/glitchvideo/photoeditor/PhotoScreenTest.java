/*
 * Covers PhotoScreenPage, the Camera2 photo screen. The tests cover choosing effects from the
 * filter list, capturing and saving a JPEG through SaveDownloadGallery, locked effects, the
 * first-run popup, touch-driven effects, the filter panel toggle, and a gallery pick that goes
 * through UCrop before replacing the camera pipeline. Static fields on PhotoScreenPage,
 * VideoEffectsGlitch and EffectConstantVar are cleared before each setup, so no test inherits
 * another's pipeline or captured frame. pickAndCrop answers the picker and returns the crop
 * request the screen starts next, and tapEffect lays out the list so any position can be clicked.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DisplayImagePreview;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.FilterImageActivity;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.PhotoScreenPage;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;
import peldaria.glitchvideo.photoeditor.FilterEffects.DragImageEffectChanger;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectConstantVar;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.OnlineStatus.SaveDownloadGallery;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {
    private ActivityController<PhotoScreenPage> controller;
    private PhotoScreenPage screen;
    private ShadowActivity shadow;

    @Before
    public void openScreen() {
        // These are cleared before setup(), which runs create, start and resume at once;
        // VideoEffectsGlitch's pipeline is reset as well because it is also static.
        PhotoScreenPage.pipeline = null;
        PhotoScreenPage.filterRender = null;
        VideoEffectsGlitch.rndrPiplne = null;
        EffectConstantVar.bitmap = null;
        AppTestSupport.addCamera2(true);
        AppTestSupport.grantAppPermissions();
        controller = Robolectric.buildActivity(PhotoScreenPage.class).setup();
        screen = controller.get();
        // Idles so callbacks posted while the Camera2 device opens have run before the tests
        // start.
        AppTestSupport.idle();
        shadow = shadowOf(screen);
    }

    @Test
    public void effectTapAndCaptureSaveThePhotoAndOpenThePreview() throws Exception {
        assertNotNull("camera pipeline", PhotoScreenPage.pipeline);
        assertEquals(Collections.singletonList(screen.changerHelper.getSelectedFilter(1)),
                PhotoScreenPage.pipeline.getFilterRenders());
        // Tapping position 2 replaces the single filter rather than adding a second one.
        tapEffect(2);
        assertEquals(Collections.singletonList(screen.changerHelper.getSelectedFilter(2)),
                PhotoScreenPage.pipeline.getFilterRenders());

        // The time is taken before the tap, so the timestamp in the saved file name can be bounded
        // on both sides.
        long start = System.currentTimeMillis();
        screen.findViewById(R.id.iv_record).performClick();
        AppTestSupport.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(SaveDownloadGallery.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(DisplayImagePreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("bitmap", preview.getStringExtra("path"));

        // Robolectric only records the started-service intent, so the service is created directly;
        // creating it writes EffectConstantVar.bitmap to the gallery folder checked next.
        Robolectric.buildService(SaveDownloadGallery.class).create();
        // The photo lands in the glitch_photo folder under the app's output path, and exactly one
        // file is expected there.
        File[] saved = new File(EffectHelpers.pathGetOutPuts(screen), screen.getString(R.string.glitch_photo)).listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        String prefix = screen.getString(R.string.app_name) + "_";
        assertTrue(name, name.startsWith(prefix) && name.endsWith(".jpg"));
        // The name is the app name, "_", the capture time in milliseconds and ".jpg". With a
        // prefix "App_" and the name "App_123.jpg", the substring runs from 4 to 11 - 4 = 7 and
        // gives 123.
        long ms = Long.parseLong(name.substring(prefix.length(), name.length() - 4));
        assertTrue(name, ms >= start && ms <= System.currentTimeMillis());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The decoded JPEG must have the pipeline's size, so the save keeps the full frame.
        assertEquals(PhotoScreenPage.pipeline.getWidth(), jpeg.getWidth());
        assertEquals(PhotoScreenPage.pipeline.getHeight(), jpeg.getHeight());
    }

    @Test
    public void lockedEffectCapturesOnlyOnceTheScreenUnlocksIt() throws Exception {
        // Position 4 holds a locked effect, so the first capture below must not start.
        tapEffect(4);
        screen.findViewById(R.id.iv_record).performClick();
        AppTestSupport.idle();
        // A capture shows the progress cover at once, before its background work.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        // No save service was started for the locked capture.
        assertNull(shadow.getNextStartedService());

        // prefrenceSet(4) unlocks position 4, and the same tap now captures.
        screen.prefrenceSet(4);
        screen.findViewById(R.id.iv_record).performClick();
        AppTestSupport.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(SaveDownloadGallery.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void popupToggleHoldsOnLaterScreens() {
        // The screen shows a popup on first open; tapping iv_always stores the choice, so later
        // screens skip it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.iv_always).performClick();

        // Both later screens, including the legacy FilterImageActivity, must leave their popup
        // fields null; that screen needs a Camera-API camera, which is added first.
        assertNull(Robolectric.buildActivity(PhotoScreenPage.class).setup().get().dialogInter);
        AppTestSupport.addCamera1();
        assertNull(Robolectric.buildActivity(FilterImageActivity.class).setup().get().myDialog);
    }

    @Test
    public void touchDismissesThePopupAndMovesTheEffect() {
        // Effect 24 is selected first, and the checks below expect its touch point to follow the
        // finger.
        tapEffect(24);
        long now = SystemClock.uptimeMillis();
        View render = screen.findViewById(R.id.render_view);
        // A single ACTION_DOWN at (57, 83) in view coordinates both closes the popup and moves the
        // effect's touch point.
        render.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 57, 83, 0));
        assertFalse(screen.dialogInter.isShowing());
        // The touch point is compared as a float with zero tolerance, so it must equal the event's
        // coordinates exactly.
        assertEquals(57, DragImageEffectChanger.touchPointX, 0);
        assertEquals(83, DragImageEffectChanger.touchPointY, 0);
    }

    @Test
    public void filterPanelToggles() {
        ImageView toggle = screen.findViewById(R.id.iv_filters);
        View panel = screen.findViewById(R.id.rv_filters);
        // The first tap hides the list and shows the upper icon, and the second restores both, so
        // icon and visibility stay in step.
        toggle.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertIcon(R.drawable.upper, toggle);
        toggle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertIcon(R.drawable.down, toggle);
    }

    @Test
    public void galleryPickIsCroppedIntoABitmapPipelineAndCloseReturnsToTheCamera() throws Exception {
        int cameraWidth = PhotoScreenPage.pipeline.getWidth();
        // A 30x20 image matches no camera size, so the pipeline size shows which source is active.
        Uri picked = Uri.fromFile(writePng(30, 20));
        ShadowActivity.IntentForResult crop = pickAndCrop(picked);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The real UCropActivity is run on the crop intent, and its actual result code and intent
        // go back to the screen.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertEquals(30, PhotoScreenPage.pipeline.getWidth());
        assertEquals(20, PhotoScreenPage.pipeline.getHeight());
        // A picked image is shown with the filter at position 0.
        assertEquals(Collections.singletonList(screen.changerHelper.getSelectedFilter(0)),
                PhotoScreenPage.pipeline.getFilterRenders());

        screen.findViewById(R.id.iv_close).performClick();
        // Idles so the reopened camera has rebuilt its pipeline before the width is compared.
        AppTestSupport.idle();
        assertEquals(cameraWidth, PhotoScreenPage.pipeline.getWidth());
    }

    @Test
    public void cancelledPickAndFailedCropShowToasts() throws Exception {
        screen.findViewById(R.id.iv_local).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // A cancelled pick comes with null data; the screen must show the toast and clear
        // checkLocal.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image load", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.checkLocal);

        // The file is never written, so UCrop cannot load it and ends with RESULT_ERROR.
        ShadowActivity.IntentForResult crop = pickAndCrop(Uri.fromFile(new File(screen.getCacheDir(), "missing.png")));
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop.intent, UCrop.RESULT_ERROR, shadowOf(cropper).getResultIntent());
        // The error toast names the failed file, taken from the error intent UCrop returned.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("missing.png"));
    }

    @Test
    public void cancelledCropReopensTheCameraOnResume() {
        ShadowActivity.IntentForResult crop = pickAndCrop(Uri.fromFile(new File(screen.getCacheDir(), "any.png")));
        // The cancel arrives while the screen is paused, as when it comes back from UCrop; the
        // camera must still reopen on the next resume.
        controller.pause();
        shadow.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        AppTestSupport.idle();
        assertNotNull(screen.camDevice);
    }

    /** Taps iv_local, checks the picker request, answers it with the image and returns the crop request. */
    private ShadowActivity.IntentForResult pickAndCrop(Uri image) {
        screen.findViewById(R.id.iv_local).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        // The picker request is a chooser wrapping an ACTION_GET_CONTENT intent for images, so the
        // action and type are read from the inner intent.
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // After an OK pick the screen starts the crop at once, so the next started activity is the
        // crop request.
        return shadow.getNextStartedActivityForResult();
    }

    /**
     * Writes a blank ARGB_8888 PNG into the cache dir, overwriting the same name on each call.
     */
    private File writePng(int width, int height) throws Exception {
        File png = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private void tapEffect(int position) {
        RecyclerView effects = screen.findViewById(R.id.rv_filters);
        // Scrolling alone only requests a layout; measuring and laying out at the current size
        // binds the holder, otherwise findViewHolderForAdapterPosition can return null for an item
        // that was off screen.
        effects.scrollToPosition(position);
        effects.measure(View.MeasureSpec.makeMeasureSpec(effects.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(effects.getHeight(), View.MeasureSpec.EXACTLY));
        effects.layout(effects.getLeft(), effects.getTop(), effects.getRight(), effects.getBottom());
        effects.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void assertIcon(int drawable, ImageView view) {
        // getDrawable creates a new instance on each call, so the constant states are compared
        // instead of the drawables.
        assertEquals(screen.getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }
}
