/*
 * Sets up a Robolectric host where CameraView can open cameras, then drives the camera controls
 * that both call screens share. install must run before an activity is built, because it grants
 * the permissions and registers the cameras that opening reads. await connects CameraView's engine
 * thread to the paused main looper, and checkControls calls it after every action whose effect
 * arrives asynchronously. The last-opened camera id is shared static shadow state, and it is how
 * the checks tell which facing actually opened.
 */
package com.obnotro.videocallwithstrangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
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

import java.util.function.BooleanSupplier;

/**
 * The host's part for the call screens' CameraView: granted permissions, a back camera (id 0) and
 * a front one (id 1) with camcorder profiles, and time for the engine's background thread to act.
 */
final class CameraHost {

    /**
     * Permissions are granted on the application's shadow, so any activity built afterwards finds
     * camera and microphone allowed without a prompt.
     */
    static void install() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Two passes register id 0 as back-facing and id 1 as front-facing, each with one
        // low-quality camcorder profile under the same id; the checks below rely on this
        // id-to-facing mapping.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW,
                    ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2,
                            1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
    }

    /**
     * Lets CameraView's engine thread work (real sleeps) and runs what it posts back, until the
     * condition holds; fails when it does not within five seconds.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Fifty rounds with a 100 ms sleep between checks give the five-second limit. The looper
        // is idled before each check so that callbacks posted by the engine are delivered first.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail(what);
    }

    /** The steps both call screens share: facing and audio by tap parity, preview toggle, lifecycle. */
    static void checkControls(ActivityController<? extends Activity> controller) throws InterruptedException {
        Activity screen = controller.get();
        CameraView camera = screen.findViewById(R.id.camera);
        ImageView mice = screen.findViewById(R.id.mice);
        // The screens start on the front camera, so the first opened id must be 1, and the mic
        // icon starts as the plain mice drawable.
        await("opens on the front camera", () -> camera.isOpened() && ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(R.drawable.mice, shadowOf(mice.getDrawable()).getCreatedFromResId());

        // Facing changes at once on tap, but reopening happens on the engine thread, so each
        // facing assert is followed by an await on the opened id.
        screen.findViewById(R.id.switchcamera).performClick();
        assertEquals(Facing.BACK, camera.getFacing());
        await("first tap opens the back camera", () -> ShadowCamera.getLastOpenedCameraId() == 0);
        screen.findViewById(R.id.switchcamera).performClick();
        assertEquals(Facing.FRONT, camera.getFacing());
        await("second tap opens the front camera", () -> ShadowCamera.getLastOpenedCameraId() == 1);

        // Audio and its icon flip synchronously with each tap: OFF shows mice1 and ON shows mice
        // again, so two taps return to the starting state.
        mice.performClick();
        assertEquals(Audio.OFF, camera.getAudio());
        assertEquals(R.drawable.mice1, shadowOf(mice.getDrawable()).getCreatedFromResId());
        mice.performClick();
        assertEquals(Audio.ON, camera.getAudio());
        assertEquals(R.drawable.mice, shadowOf(mice.getDrawable()).getCreatedFromResId());

        await("stays open", camera::isOpened);
        screen.findViewById(R.id.videoimage).performClick();
        await("videoimage closes the open preview", () -> !camera.isOpened());
        screen.findViewById(R.id.videoimage).performClick();
        await("videoimage opens the closed preview", camera::isOpened);

        // Pause and resume go through the controller, so the screen's lifecycle is what closes and
        // reopens the camera.
        controller.pause();
        await("closes on pause", () -> !camera.isOpened());
        controller.resume();
        await("opens on resume", camera::isOpened);
    }
}
