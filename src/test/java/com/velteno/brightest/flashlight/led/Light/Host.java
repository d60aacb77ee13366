package com.velteno.brightest.flashlight.led.Light;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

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
}
