/*
 * Tests the video call screen: it plays a bundled video from a fixed set of eleven resource ids,
 * finishes on hang-up, and runs the same camera control checks as the ringing screen.
 */
package com.obnotro.videocallwithstrangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    @Before
    public void host() {
        CameraHost.install();
    }

    @Test
    public void playsOneOfTheElevenBundledVideos() throws Exception {
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.videoview));
        String prefix = "android.resource://" + call.getPackageName() + "/";
        assertTrue(video.getVideoURIString().startsWith(prefix));
        // The played URI ends in a numeric resource id, which must fall in the inclusive range
        // below; that range holds 2131755019 - 2131755009 + 1 = 11 ids.
        int id = Integer.parseInt(video.getVideoURIString().substring(prefix.length()));
        assertTrue(id >= 2131755009 && id <= 2131755019);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        Resources resources = call.getResources();
        // Each id in the range is checked to be a raw resource with at least one readable byte, so
        // whichever of the eleven the screen picks can be opened.
        for (int each = 2131755009; each <= 2131755019; each++) {
            assertEquals("raw", resources.getResourceTypeName(each));
            try (InputStream in = resources.openRawResource(each)) {
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void hangUpFinishes() {
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        call.closebutton.performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void cameraControls() throws Exception {
        CameraHost.checkControls(Robolectric.buildActivity(VideoCallActivity.class).setup());
    }
}
