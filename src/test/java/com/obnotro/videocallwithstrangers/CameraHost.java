package com.obnotro.videocallwithstrangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.widget.ImageView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part for the call screens' CameraView: granted permissions, a back camera (id 0) and
 * a front one (id 1) with camcorder profiles, and time for the engine's background thread to act.
 */
final class CameraHost {

    static void install() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW,
                    ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2,
                            1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
    }

    /** Lets CameraView's engine thread finish what it was asked, then runs what it posted back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The steps both call screens share: facing and audio by tap parity, preview toggle, lifecycle. */
    static void checkControls(ActivityController<? extends Activity> controller) throws InterruptedException {
        Activity screen = controller.get();
        CameraView camera = screen.findViewById(R.id.camera);
        ImageView mice = screen.findViewById(R.id.mice);
        settle();
        assertTrue(camera.isOpened());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.mice, shadowOf(mice.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.switchcamera).performClick();
        settle();
        assertEquals(Facing.BACK, camera.getFacing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        screen.findViewById(R.id.switchcamera).performClick();
        settle();
        assertEquals(Facing.FRONT, camera.getFacing());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        mice.performClick();
        assertEquals(Audio.OFF, camera.getAudio());
        assertEquals(R.drawable.mice1, shadowOf(mice.getDrawable()).getCreatedFromResId());
        mice.performClick();
        assertEquals(Audio.ON, camera.getAudio());
        assertEquals(R.drawable.mice, shadowOf(mice.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.videoimage).performClick();
        settle();
        assertFalse(camera.isOpened());
        screen.findViewById(R.id.videoimage).performClick();
        settle();
        assertTrue(camera.isOpened());

        controller.pause();
        settle();
        assertFalse(camera.isOpened());
        controller.resume();
        settle();
        assertTrue(camera.isOpened());
    }
}
