/*
 * Tests the ringing screen: on start it plays the bundled tone and toasts a status for the active
 * network. On Wi-Fi it then hands off to the video call screen after a delay, stopping the tone
 * and finishing. Each test starts from host(), which installs the camera host and Wi-Fi, and may
 * swap the active network with network(). The delayed hand-off is reached by advancing the main
 * looper's clock, not by waiting in real time.
 */
package com.obnotro.videocallwithstrangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchingCallTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tone's source is built as an android.resource URI from the package name and raw id, so
     * it equals the data source the screen sets on its player, as the first test asserts.
     */
    private final DataSource tone =
            DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tring);

    @Before
    public void host() {
        CameraHost.install();
        // Registers the tone with the shadow player and gives it a 1500 ms duration, so the
        // screen's player can be prepared and started on it.
        ShadowMediaPlayer.addMediaInfo(tone, new ShadowMediaPlayer.MediaInfo(1500, 0));
        network(ConnectivityManager.TYPE_WIFI);
    }

    private void network(int type) {
        // A negative type stands for no network, and the active network info is then null. Any
        // other type becomes a connected network of that type.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    private static void waitRingingDelay() {
        // Advances the paused main looper's clock by 8000 ms and runs every task that comes due,
        // so a delayed hand-off either fires within it or is shown not to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
    }

    @Test
    public void ringsThenHandsOffToTheCallScreen() {
        MatchingCall call = Robolectric.buildActivity(MatchingCall.class).setup().get();
        ShadowMediaPlayer player = shadowOf(call.mediaPlayer);
        assertEquals(tone, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("Wifi Enabled Detected", ShadowToast.getTextOfLatestToast());

        waitRingingDelay();
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertTrue(call.isFinishing());
    }

    @Test
    public void statusNamesTheActiveNetwork() {
        MatchingCall call = Robolectric.buildActivity(MatchingCall.class).setup().get();
        network(ConnectivityManager.TYPE_MOBILE);
        // Mobile and no-network each get their own message, while an Ethernet network gets null.
        assertEquals("Mobile Data Enabled", call.getConnectivityStatusString(call));
        network(-1);
        assertEquals("No Internet is Available", call.getConnectivityStatusString(call));
        network(ConnectivityManager.TYPE_ETHERNET);
        assertNull(call.getConnectivityStatusString(call));
    }

    @Test
    public void noOrOtherNetworkAsksToCheckTheConnectionAndStays() {
        // Ethernet and no network both lead to the same toast. The network is set before each
        // build because the toast is shown at start.
        for (int type : new int[] {ConnectivityManager.TYPE_ETHERNET, -1}) {
            network(type);
            MatchingCall call = Robolectric.buildActivity(MatchingCall.class).setup().get();
            assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            waitRingingDelay();
            assertNull(shadowOf(call).getNextStartedActivity());
            assertFalse(call.isFinishing());
        }
    }

    @Test
    public void hangUpStopsTheToneAndNoCallFollows() {
        ActivityController<MatchingCall> controller = Robolectric.buildActivity(MatchingCall.class).setup();
        MatchingCall call = controller.get();
        call.closebutton.performClick();
        assertTrue(call.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.mediaPlayer).getState());

        // The activity is taken all the way to destroyed before the delay runs, so the null
        // next-activity shows that no hand-off follows a hang-up.
        controller.pause().stop().destroy();
        waitRingingDelay();
        assertNull(shadowOf(call).getNextStartedActivity());
    }

    @Test
    public void cameraControls() throws Exception {
        CameraHost.checkControls(Robolectric.buildActivity(MatchingCall.class).setup());
    }
}
