/*
 * Tests the privacy policy screen and the exit screen, LastEndApps. The policy WebView must load
 * the bundled asset, the asset must be non-empty, and the back control must finish the screen. The
 * exit screen lists MyIDApps.modelAppsPKGS in order, and each app opens its Play Store page. Its
 * "no" button resets "last" and returns to MainPage, and "yes" opens a rating dialog. Back press
 * opens a separate exit dialog whose exit button finishes the screen.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import peldaria.glitchvideo.photoeditor.AllFilesActivity.PrivacyConditions;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.LastEndApps;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MainPage;
import peldaria.glitchvideo.photoeditor.MyAdvertise.ModelAppsPKG;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;

@RunWith(RobolectricTestRunner.class)
public class ExitAndPolicyTest {
    /**
     * The store link uses http and is compared in full with each intent's data string.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    @Test
    public void policyScreenShowsThePolicyAssetAndGoesBack() throws Exception {
        PrivacyConditions policy = Robolectric.buildActivity(PrivacyConditions.class).setup().get();
        WebView web = policy.findViewById(R.id.wv_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream html = policy.getAssets().open("privacy_policy.html")) {
            // Reading a byte, not just opening the asset, shows the policy file is non-empty.
            assertTrue(html.read() >= 0);
        }
        // The header's first child is the back control (android:onClick="onBack").
        ((ViewGroup) policy.findViewById(R.id.header)).getChildAt(0).performClick();
        assertTrue(policy.isFinishing());
    }

    private static ModelAppsPKG app(String name, String packageName) {
        ModelAppsPKG app = new ModelAppsPKG();
        app.setStrNameAdd(name);
        app.setStrPackageAdd(packageName);
        // An empty icon gives the row no image address to load.
        app.setStrIconAdd("");
        return app;
    }

    @Test
    public void exitScreenListsPromotedAppsAndAsksToRate() {
        // An empty typeAdd selects no ad network, so no banner can load.
        FixValueConst.typeAdd = "";
        FixValueConst.showAdd = true;
        MyIDApps.modelAppsPKGS.clear();
        MyIDApps.modelAppsPKGS.add(app("First", "com.example.first"));
        MyIDApps.modelAppsPKGS.add(app("Second", "com.example.second"));
        LastEndApps exit = Robolectric.buildActivity(LastEndApps.class).setup().get();
        // "last" is set to "1" after setup, so the "no" button's reset to "0" can be observed.
        exit.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("last", "1").commit();
        // No banner loads: the ad area hides.
        assertEquals(View.GONE, exit.findViewById(R.id.rel1).getVisibility());

        RecyclerView grid = exit.findViewById(R.id.recycle_view_exit);
        // Both apps get a row, in list order: the second row shows "Second".
        assertEquals(2, grid.getChildCount());
        assertEquals("Second", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.second", store.getDataString());

        exit.findViewById(R.id.btn_no).performClick();
        assertEquals("0", exit.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("last", null));
        // One click on "no" both resets the preference and starts MainPage.
        assertEquals(MainPage.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        exit.findViewById(R.id.btn_yes).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_page).performClick();
        Intent own = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, own.getAction());
        assertEquals(STORE + exit.getPackageName(), own.getDataString());
        // Dismissing closes only the rating dialog; the exit screen stays open.
        rate.findViewById(R.id.dismis_dialog).performClick();
        assertFalse(rate.isShowing());
        assertFalse(exit.isFinishing());

        exit.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // Back press builds a new dialog rather than reopening the rating one.
        assertTrue(again != rate && again.isShowing());
        again.findViewById(R.id.exit_page).performClick();
        assertTrue(exit.isFinishing());
    }
}
