/*
 * Checks app start-up against a local AppCoreServer that is started once before this class's tests
 * and stopped after them. The Application's config fetch fills the static ad fields in MyIDApps
 * and FixValueConst. The splash screen resets the "last" preference, reports one install to the
 * server and opens MainPage after six seconds. MainPage fills MyIDApps.modelAppsPKGS with the
 * promoted apps from the reply. These fields are static and outlive a single test, so each test
 * clears what it asserts before acting.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcore.AppCoreServer;
import peldaria.glitchvideo.photoeditor.MyAdvertise.FixValueConst;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MainPage;
import peldaria.glitchvideo.photoeditor.MyAdvertise.ModelAppsPKG;
import peldaria.glitchvideo.photoeditor.MyAdvertise.MyIDApps;
import peldaria.glitchvideo.photoeditor.MyAdvertise.StartSplashApps;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared by every test in the class; installCount(package) reads how many install reports the
     * server has received for that package.
     */
    private static AppCoreServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppCoreServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationFetchSetsThisPackagesAdConfig() throws Exception {
        // Blanking the fields first means the assertions below can only pass on values from this
        // fetch, not on values left by an earlier test or by the start-up fetch.
        MyIDApps.ad_appid = "";
        MyIDApps.natBanAddFBook1 = "";
        MyIDApps.ad_inter1 = "";
        FixValueConst.typeAdd = "";
        FixValueConst.showAdd = false;
        // The fetch fired when Robolectric created the Application may have landed already: run it again.
        RuntimeEnvironment.getApplication().onCreate();
        // showAdd is the last value the reply sets.
        AppTestSupport.waitUntil(() -> FixValueConst.showAdd);
        // The other package's entry comes last in the reply: its values would win if it were not skipped.
        assertEquals("admob-app-id", MyIDApps.ad_appid);
        assertEquals("fb-native-banner-1", MyIDApps.natBanAddFBook1);
        assertEquals("admob-inter-1", MyIDApps.ad_inter1);
        assertEquals("facebook", FixValueConst.typeAdd);
        assertTrue(FixValueConst.showAdd);
    }

    @Test
    public void splashStoresLastCountsInstallOnceAndOpensHomeAfterSixSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FixValueConst.typeAdd = "facebook";
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("last", "1").commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting from the launcher intent checks that the manifest's launcher entry really is
        // the splash screen.
        assertEquals(StartSplashApps.class.getName(), launch.getComponent().getClassName());

        StartSplashApps splash = Robolectric.buildActivity(StartSplashApps.class, launch).setup().get();
        // "last" was written as "1" just above, so reading "0" right after setup shows the splash
        // reset it while being created.
        assertEquals("0", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("last", null));
        AppTestSupport.waitUntil(() -> server.installCount(app.getPackageName()) == 1);
        // The looper clock is paused, so idleFor advances it by hand: at 5900 ms nothing has
        // started yet, and the next 100 ms reach the 6000 ms delay that starts MainPage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second launch must not report a second install; the loop keeps idling for a full
        // second, so a late report would show up as a count of 2 and fail.
        Robolectric.buildActivity(StartSplashApps.class, launch).setup();
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            assertEquals(1, server.installCount(app.getPackageName()));
            Thread.sleep(50);
        }
    }

    @Test
    public void homeFetchesPromotedApps() throws Exception {
        MyIDApps.modelAppsPKGS.clear();
        Robolectric.buildActivity(MainPage.class).setup();
        // The fetch finishes off the main thread, so waitUntil keeps idling the main looper until
        // all three entries of the reply have been added.
        AppTestSupport.waitUntil(() -> MyIDApps.modelAppsPKGS.size() == 3);
        List<String> names = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (ModelAppsPKG app : MyIDApps.modelAppsPKGS) {
            names.add(app.getStrNameAdd());
            packages.add(app.getStrPackageAdd());
        }
        assertEquals(Arrays.asList("Photo Collage", "Sticker Pack", "Slideshow"), names);
        assertEquals(Arrays.asList("com.example.photocollage", "com.example.stickerpack", "com.example.slideshow"), packages);
        // The icon field holds the URL exactly as the reply gives it.
        assertEquals("http://appcore.example/icons/collage.png", MyIDApps.modelAppsPKGS.get(0).getStrIconAdd());
    }
}
