package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.velteno.brightest.flashlight.led.Light.util.FlashController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the device would: PhoneStateService created and started, its binder handed
 * to bindService, the camera features of a phone with a flash, then the launcher activity.
 */
final class Host {

    static PhoneStateService startService() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStateService service = Robolectric.buildService(PhoneStateService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PhoneStateService.class), service.onBind(null));
        return service;
    }

    static void cameraFeatures(boolean flash) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    static ActivityController<MainActivity> launch(boolean cameraGranted, boolean flash) {
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        cameraFeatures(flash);
        startService();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity launch() {
        return launch(true, true).get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String flashMode(FlashController controller) {
        return controller.camera.getParameters().getFlashMode();
    }

    /** Runs the main looper until the blink thread's toggle changes the flash mode. */
    static void awaitToggle(FlashController controller) throws InterruptedException {
        String from = flashMode(controller);
        for (int i = 0; i < 200 && from.equals(flashMode(controller)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(from, flashMode(controller));
    }

    /** Ends the blink loop and waits for its thread, so no test leaves one running. */
    static void stopBlinking(FlashController controller) throws InterruptedException {
        if (controller != null && controller.blinkThread != null) {
            controller.running = false;
            controller.blinkThread.join(3000);
        }
    }
}
