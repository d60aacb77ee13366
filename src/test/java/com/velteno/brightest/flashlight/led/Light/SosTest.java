/*
 * Exercises the SOS screen opened from the main grid, reading the activity's FlashController
 * through phoneService.callController. Speed buttons set blinkDelay and start a real blink thread,
 * and the SOS button runs a strobe pattern stepped by strobeStep. Back, by button or system key,
 * returns to MainFragment, clears running and restores the flash mode the torch had before.
 * Blinking runs on a real thread, so the After hook stops it and it cannot outlive its test.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    private MainActivity activity;
    private FlashController controller;

    private void openSos() {
        activity = Host.launch();
        controller = activity.phoneService.callController;
        Host.click(activity.findViewById(R.id.main_grid_sos_item_layout));
    }

    private String flashMode() {
        return Host.flashMode(controller);
    }

    private int backgroundOf(int id) {
        // getCreatedFromResId reports which drawable resource the background came from, which is
        // how selected and unselected buttons are told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @After
    public void stopBlinking() throws InterruptedException {
        Host.stopBlinking(controller);
    }

    @Test
    public void speedButtonsBlinkAndBackRestoresTheTorch() throws Exception {
        openSos();
        // Recording the mode first shows that just opening SOS leaves the flash as it was.
        String before = flashMode();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SosFragment);
        assertEquals(R.drawable.sharp17, backgroundOf(R.id.activity_sos_num_sos_img));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.activity_sos_num_sos_tv)).getCurrentTextColor());
        assertEquals(before, flashMode());

        Host.click(activity.findViewById(R.id.activity_sos_num_4_img));
        // Button 4 gives a 1500 ms delay and button 2 gives 2000 ms.
        assertEquals(1500, controller.blinkDelay);
        Host.awaitToggle(controller);
        assertEquals(R.drawable.sharp10, backgroundOf(R.id.activity_sos_num_4_img));
        // The chosen button switches to sharp10 and the SOS button from sharp17 to sharp16;
        // picking another button returns 4 to sharp15.
        assertEquals(R.drawable.sharp16, backgroundOf(R.id.activity_sos_num_sos_img));

        Host.click(activity.findViewById(R.id.activity_sos_num_2_img));
        assertEquals(2000, controller.blinkDelay);
        assertEquals(R.drawable.sharp15, backgroundOf(R.id.activity_sos_num_4_img));

        Host.click(activity.findViewById(R.id.activity_sos_back_img));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertFalse(controller.running);
        // The 3000 ms join cap is longer than the 2000 ms delay last chosen, so the thread can
        // finish its current wait and exit.
        controller.blinkThread.join(3000);
        assertFalse(controller.blinkThread.isAlive());
        // The main looper is idled so any flash restore posted by the stopping thread has run
        // before the mode is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's camera starts in "auto", which the app counts as on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
    }

    @Test
    public void reopeningSosWithinTheOldDelayLeavesOneBlinkThread() throws Exception {
        openSos();
        Host.click(activity.findViewById(R.id.activity_sos_num_1_img));
        Thread first = controller.blinkThread;
        // Going back and reopening quickly leaves the first thread sleeping in its delay; after
        // button 9 starts a new one, the old one must die while the new one runs.
        Host.click(activity.findViewById(R.id.activity_sos_back_img));
        Host.click(activity.findViewById(R.id.main_grid_sos_item_layout));
        Host.click(activity.findViewById(R.id.activity_sos_num_9_img));

        assertNotSame(first, controller.blinkThread);
        first.join(3000);
        assertFalse(first.isAlive());
        assertTrue(controller.blinkThread.isAlive());
    }

    @Test
    public void sosButtonRunsThreeShortThenLongFlashes() throws Exception {
        openSos();
        Host.click(activity.findViewById(R.id.activity_sos_num_sos_img));
        assertTrue(controller.strobeMode);
        // The delay that each step of the pattern ends with: steps 1-6 wait 250 ms, 7-12 wait 800.
        int[] delayOfStep = new int[9];
        long start = System.currentTimeMillis();
        long reachedLong = 0;
        // The loop polls every 2 ms for up to 6 s until step 8 is reached, keeping the last
        // blinkDelay seen for each step.
        while (controller.strobeStep < 8 && System.currentTimeMillis() - start < 6000) {
            int step = controller.strobeStep;
            delayOfStep[step] = controller.blinkDelay;
            if (step == 7 && reachedLong == 0) {
                reachedLong = System.currentTimeMillis() - start;
            }
            Thread.sleep(2);
        }
        assertArrayEquals(new int[]{250, 250, 250, 250, 250, 250, 800}, Arrays.copyOfRange(delayOfStep, 1, 8));
        // Step 7 follows six 250 ms waits, which is 1500 ms; 100 ms is allowed for timing slack,
        // so it must be reached after at least 1400 ms.
        assertTrue(reachedLong >= 6 * 250 - 100);
    }

    @Test
    public void systemBackRestoresATorchThatWasOff() throws Exception {
        activity = Host.launch();
        controller = activity.phoneService.callController;
        // The switch turns the torch off first, so the restore must bring back off rather than
        // torch.
        Host.click(activity.findViewById(R.id.main_switch_button_img));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        Host.click(activity.findViewById(R.id.main_grid_sos_item_layout));

        Host.click(activity.findViewById(R.id.activity_sos_num_5_img));
        Host.awaitToggle(controller);
        // The system back key closes the SOS fragment the same way the back image does, and does
        // not finish the activity.
        activity.onBackPressed();
        assertFalse(controller.running);
        controller.blinkThread.join(3000);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertFalse(activity.isFinishing());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }
}
