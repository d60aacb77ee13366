package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.velteno.brightest.flashlight.led.Light.util.FlashController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    private MainActivity activity;
    private FlashController controller;

    private void openSos() {
        activity = Host.launch();
        controller = activity.phoneService.callController;
        MainScreenTest.click(activity.findViewById(R.id.main_grid_sos_item_layout));
    }

    private String flashMode() {
        return controller.camera.getParameters().getFlashMode();
    }

    /** Runs the main looper until the blink thread's toggle changes the flash mode. */
    private void awaitToggle(String from) throws InterruptedException {
        for (int i = 0; i < 200 && from.equals(flashMode()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(from, flashMode());
    }

    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @After
    public void stopBlinking() throws InterruptedException {
        if (controller != null && controller.blinkThread != null) {
            controller.running = false;
            controller.blinkThread.join(3000);
        }
    }

    @Test
    public void speedButtonsBlinkAndBackRestoresTheTorch() throws Exception {
        openSos();
        String before = flashMode();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SosFragment);
        assertEquals(R.drawable.sharp17, backgroundOf(R.id.activity_sos_num_sos_img));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.activity_sos_num_sos_tv)).getCurrentTextColor());
        assertEquals(before, flashMode());

        MainScreenTest.click(activity.findViewById(R.id.activity_sos_num_4_img));
        assertEquals(1500, controller.blinkDelay);
        awaitToggle(before);
        assertEquals(R.drawable.sharp10, backgroundOf(R.id.activity_sos_num_4_img));
        assertEquals(R.drawable.sharp16, backgroundOf(R.id.activity_sos_num_sos_img));

        MainScreenTest.click(activity.findViewById(R.id.activity_sos_num_2_img));
        assertEquals(2000, controller.blinkDelay);
        assertEquals(R.drawable.sharp15, backgroundOf(R.id.activity_sos_num_4_img));

        MainScreenTest.click(activity.findViewById(R.id.activity_sos_back_img));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertFalse(controller.running);
        controller.blinkThread.join(3000);
        assertFalse(controller.blinkThread.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's camera starts in "auto", which the app counts as on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
    }

    @Test
    public void sosButtonRunsThreeShortThenLongFlashes() throws Exception {
        openSos();
        MainScreenTest.click(activity.findViewById(R.id.activity_sos_num_sos_img));
        assertTrue(controller.strobeMode);
        // Six toggles 250 ms apart (0 to 1500 ms), then six 800 ms apart (1500 to 6300 ms).
        Thread.sleep(750);
        assertEquals(250, controller.blinkDelay);
        Thread.sleep(1150);
        assertEquals(800, controller.blinkDelay);
    }

    @Test
    public void systemBackRestoresATorchThatWasOff() throws Exception {
        activity = Host.launch();
        controller = activity.phoneService.callController;
        MainScreenTest.click(activity.findViewById(R.id.main_switch_button_img));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        MainScreenTest.click(activity.findViewById(R.id.main_grid_sos_item_layout));

        MainScreenTest.click(activity.findViewById(R.id.activity_sos_num_5_img));
        awaitToggle(Camera.Parameters.FLASH_MODE_OFF);
        activity.onBackPressed();
        assertFalse(controller.running);
        controller.blinkThread.join(3000);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertFalse(activity.isFinishing());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }
}
