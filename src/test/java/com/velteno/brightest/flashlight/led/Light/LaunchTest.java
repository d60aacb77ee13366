/*
 * Launches the app through Host with the camera granted and a flash present. It then checks the
 * application class, that MainFragment fills the container, that the phone service's controller
 * holds a camera, and that the activity has a surface holder.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velteno.brightest.flashlight.led.Light.app.ProjectApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsMainFragmentWithTheCameraOpen() {
        MainActivity activity = Host.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ProjectApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertNotNull(activity.phoneService.callController.camera);
        assertNotNull(activity.surfaceHolder);
    }
}
