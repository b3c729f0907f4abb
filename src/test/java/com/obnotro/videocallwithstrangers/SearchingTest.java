/*
 * Tests the launcher screen: the manifest's launcher intent resolves to Searching. Its offer
 * button opens a Custom Tab on its url while the screen stays open, and its videoReady button
 * moves on to the ringing screen and finishes.
 */
package com.obnotro.videocallwithstrangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchingTest {

    @Test
    public void launcherOpensSearchingWithItsViewsAndTheActionBarHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Searching.class.getName(), launch.getComponent().getClassName());

        Searching searching = Robolectric.buildActivity(Searching.class, launch).setup().get();
        // The manifest theme has an action bar, so the hidden bar asserted next is hidden by the
        // activity itself.
        assertEquals(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar,
                app.getPackageManager().getActivityInfo(launch.getComponent(), 0).getThemeResource());
        assertFalse(searching.getSupportActionBar().isShowing());
        assertTrue(searching.findViewById(R.id.ib) instanceof ImageButton);
        assertTrue(searching.findViewById(R.id.videoReady) instanceof Button);
    }

    @Test
    public void offerButtonOpensTheUrlInACustomTabTintedPurple() {
        Searching searching = Robolectric.buildActivity(Searching.class).setup().get();
        searching.findViewById(R.id.ib).performClick();

        // A Custom Tab launch appears as an ACTION_VIEW started activity carrying the page as data
        // and the toolbar colour as an extra. The default of 0 makes a missing colour fail the
        // check.
        Intent tab = shadowOf(searching).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(searching.url), tab.getData());
        assertEquals(searching.getColor(R.color.purple_200),
                tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertFalse(searching.isFinishing());
    }

    @Test
    public void videoReadyStartsMatchingCallAndFinishes() {
        Searching searching = Robolectric.buildActivity(Searching.class).setup().get();
        searching.findViewById(R.id.videoReady).performClick();

        Intent next = shadowOf(searching).getNextStartedActivity();
        assertEquals(MatchingCall.class.getName(), next.getComponent().getClassName());
        // Unlike the offer button, videoReady also finishes the searching screen.
        assertTrue(searching.isFinishing());
    }
}
