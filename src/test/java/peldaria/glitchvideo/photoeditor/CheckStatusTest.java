/*
 * Checks that CheckStatus.checkOnline reports online only when the active network is both
 * connected and available. The test swaps the active NetworkInfo on Robolectric's shadow
 * ConnectivityManager and asks the same singleton each time. Four cases are covered: connected and
 * available gives true, connected but unavailable gives false, disconnected gives false, and no
 * network gives false.
 */
package peldaria.glitchvideo.photoeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import peldaria.glitchvideo.photoeditor.OnlineStatus.CheckStatus;

@RunWith(RobolectricTestRunner.class)
public class CheckStatusTest {

    @Test
    public void onlineOnlyWithAnAvailableConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        CheckStatus status = CheckStatus.getInstance(context);

        // The arguments are detailed state, network type, subtype, isAvailable and state; the next
        // case changes only isAvailable, so it isolates that check.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(status.checkOnline(context));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTED));
        assertFalse(status.checkOnline(context));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(status.checkOnline(context));
        // With no active network at all, checkOnline must return false rather than throw.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(status.checkOnline(context));
    }
}
