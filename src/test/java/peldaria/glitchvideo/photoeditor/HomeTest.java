/*
 * Tests the home screen, MainPage. A consent dialog shows until the checkbox is ticked and
 * accepted, which stores "accept" as "1". The photo, video and creations buttons request
 * APP_PERMISSIONS with codes 1111, 2222 and 3333, open their screen once permissions are granted,
 * and skip the request afterwards. Share, privacy and back each open the right screen, and the ad
 * area hides when no ad loads. home() builds a fresh MainPage on each call, but preferences stay
 * within a test, so an earlier acceptance affects later screens.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.DataCollectionApps;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.PhotoScreenPage;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.PrivacyConditions;
import peldaria.glitchvideo.photoeditor.AllFilesActivity.VideoEffectsGlitch;
import peldaria.glitchvideo.photoeditor.HelperUtils.JNPCheckPermission;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.LastEndApps;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MainPage;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These are the values of PackageManager.PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1),
     * one per entry of APP_PERMISSIONS.
     */
    private static final int[] GRANTED = {0, 0, 0, 0};
    private static final int[] DENIED = {-1, -1, -1, -1};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FixValueConst.typeAdd = "";
        FixValueConst.showAdd = true;
    }

    private MainPage home() {
        return Robolectric.buildActivity(MainPage.class).setup().get();
    }

    private static String next(MainPage home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Gives null when nothing was started; reading an intent also removes it from the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void assertRequested(MainPage home, int code) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(AppTestSupport.APP_PERMISSIONS, request.requestedPermissions);
        // The request itself is the only activity started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void consentDialogShowsUntilAccepted() {
        MainPage declined = home();
        // No "accept" is stored yet, so the dialog appears; dismissing it finishes the home
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dismis_dialog).performClick();
        assertTrue(declined.isFinishing());

        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the checkbox ticked, accepting only shows a toast: nothing is stored and the
        // dialog stays open.
        dialog.findViewById(R.id.rate_page).performClick();
        assertEquals("Please Check the Checkbox and agree policy then continue", ShadowToast.getTextOfLatestToast());
        assertNull(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("accept", null));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.rate_page).performClick();
        assertEquals("1", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("accept", null));
        assertFalse(dialog.isShowing());

        // After acceptance, a new home screen adds no shown dialog, so the count stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void photoButtonAsksForPermissionsThenOpensPhotoScreen() {
        MainPage home = home();
        home.findViewById(R.id.img_photo).performClick();
        assertRequested(home, 1111);

        home.onRequestPermissionsResult(1111, AppTestSupport.APP_PERMISSIONS, DENIED);
        assertEquals(JNPCheckPermission.strMultiFail, ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        // Resetting the toasts means the next assertion cannot pass on the toast from the denied
        // case.
        ShadowToast.reset();
        // An interrupted request gives empty results.
        home.onRequestPermissionsResult(1111, new String[0], new int[0]);
        assertEquals(JNPCheckPermission.strMultiFail, ShadowToast.getTextOfLatestToast());

        // Permissions are granted on the shadow application before GRANTED is reported, because
        // the later click checks the real permission state and then opens the screen directly
        // without asking again.
        AppTestSupport.grantAppPermissions();
        home.onRequestPermissionsResult(1111, AppTestSupport.APP_PERMISSIONS, GRANTED);
        assertEquals(PhotoScreenPage.class.getName(), next(home));
        home.findViewById(R.id.img_photo).performClick();
        assertEquals(PhotoScreenPage.class.getName(), next(home));
    }

    @Test
    public void videoButtonAsksWith2222ThenOpensVideoScreen() {
        MainPage home = home();
        home.findViewById(R.id.img_video).performClick();
        assertRequested(home, 2222);
        AppTestSupport.grantAppPermissions();
        home.onRequestPermissionsResult(2222, AppTestSupport.APP_PERMISSIONS, GRANTED);
        assertEquals(VideoEffectsGlitch.class.getName(), next(home));
    }

    @Test
    public void myCreationsGoesStraightOnWithoutAnAd() {
        MainPage home = home();
        home.findViewById(R.id.img_mycreation).performClick();
        assertRequested(home, 3333);
        AppTestSupport.grantAppPermissions();
        home.onRequestPermissionsResult(3333, AppTestSupport.APP_PERMISSIONS, GRANTED);
        assertEquals(DataCollectionApps.class.getName(), next(home));
        home.findViewById(R.id.img_mycreation).performClick();
        assertEquals(DataCollectionApps.class.getName(), next(home));
    }

    @Test
    public void shareLinksTheStorePagePrivacyOpensPolicyBackOpensExit() {
        MainPage home = home();
        home.findViewById(R.id.share_id).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the https store page of this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=peldaria.glitchvideo.photoeditor"));

        home.findViewById(R.id.privacy_id).performClick();
        assertEquals(PrivacyConditions.class.getName(), next(home));
        home.onBackPressed();
        // Back press opens the exit screen rather than finishing home.
        assertEquals(LastEndApps.class.getName(), next(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void adAreaHidesWhenNoAdLoads() {
        // Neither the empty type nor "admob" loads an ad during the test, so for both the shimmer
        // must stop hidden and rel1 must be gone.
        for (String type : new String[] {"", "admob"}) {
            FixValueConst.typeAdd = type;
            MainPage home = home();
            ShimmerFrameLayout shimmer = home.findViewById(R.id.native_ad_container1);
            assertFalse(type, shimmer.isAnimationStarted());
            assertEquals(type, View.GONE, shimmer.getVisibility());
            assertEquals(type, View.GONE, home.findViewById(R.id.rel1).getVisibility());
            // Only the AdMob path puts a banner view into adMobView.
            assertEquals(type, type.isEmpty() ? 0 : 1, ((RelativeLayout) home.findViewById(R.id.adMobView)).getChildCount());
        }
    }
}
