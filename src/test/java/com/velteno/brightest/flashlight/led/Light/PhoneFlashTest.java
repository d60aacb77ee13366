/*
 * Checks that PhoneStateService flashes the torch for calls and SMS according to flags in the
 * default shared preferences. Tests set is_on_call or is_on_sms, launch through Host, then change
 * the telephony shadow's call state or broadcast SMS_RECEIVED. Meanwhile they read the flash mode
 * of the controller's camera while stepping the main looper. Other tests start the service
 * directly with the sms_extra intent, check call listener cleanup after repeated starts, and check
 * the phone state receiver in the manifest. The After hook stops any blink thread a test left
 * running.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velteno.brightest.flashlight.led.Light.util.FlashController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneFlashTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test that uses a controller, so the After hook can stop its blink thread; it
     * stays null otherwise, and Host.stopBlinking accepts null.
     */
    private FlashController controller;

    @After
    public void stopBlinking() throws InterruptedException {
        Host.stopBlinking(controller);
    }

    private void setPreference(String key, boolean value) {
        // commit writes synchronously, and each test calls this before launching so the flag is in
        // place when the service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    private String flashMode() {
        return Host.flashMode(controller);
    }

    private FlashController launch() {
        controller = Host.launch().phoneService.callController;
        return controller;
    }

    private void setCallState(int state) {
        // Changing the shadow TelephonyManager's call state notifies the registered listeners;
        // draining the looper runs any work they posted before the assertions.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The times, in ms from now, at which the torch changes during the next two seconds. */
    private List<Long> toggleTimes() {
        List<Long> times = new ArrayList<>();
        String mode = flashMode();
        // Steps the main looper 10 ms at a time for 2000 ms and records each step at which the
        // flash mode differs from the last one seen. A toggle every 250 ms therefore shows up as
        // 250, 500, 750 and so on.
        for (long t = 10; t <= 2000; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (!mode.equals(flashMode())) {
                times.add(t);
                mode = flashMode();
            }
        }
        return times;
    }

    @Test
    public void ringingCallBlinksAndIdleTurnsTheTorchOff() throws Exception {
        setPreference("is_on_call", true);
        launch();
        setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing call with is_on_call set must start blinking at 250 ms per toggle. awaitToggle
        // waits in real time because the blink runs on its own thread.
        assertEquals(250, controller.blinkDelay);
        assertTrue(controller.running);
        Host.awaitToggle(controller);

        setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(controller.running);
        assertFalse(controller.strobeMode);
        // Going idle clears running and strobeMode. Joining the thread and draining the looper let
        // its last step finish, and the torch must end up off.
        controller.blinkThread.join(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void ringingWithoutCallFlashChangesNothing() {
        launch();
        String before = flashMode();
        setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Without is_on_call no blink thread is created at all.
        assertNull(controller.blinkThread);
        assertEquals(before, flashMode());
    }

    @Test
    public void smsTogglesTheTorchFourTimesEachTime() {
        setPreference("is_on_sms", true);
        launch();
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // Four toggles 250 ms apart bring the torch back to where it started. A second SMS gives
        // the same four times, so each message runs a fresh cycle.
        assertEquals(List.of(250L, 500L, 750L, 1000L), toggleTimes());
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertEquals(List.of(250L, 500L, 750L, 1000L), toggleTimes());
    }

    @Test
    public void smsWithoutSmsFlashChangesNothing() {
        launch();
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertTrue(toggleTimes().isEmpty());
    }

    @Test
    public void serviceStartedWithTheSmsExtraRunsTheCycle() {
        // Sets the camera features, creates the service, and builds and opens the controller by
        // hand before startCommand, because the next test shows the extra is ignored without a
        // controller.
        Intent sms = new Intent(app, PhoneStateService.class).putExtra("sms_extra", "sms");
        Host.cameraFeatures(true);
        ServiceController<PhoneStateService> service = Robolectric.buildService(PhoneStateService.class, sms).create();
        service.get().ensureController();
        controller = service.get().callController;
        controller.openCamera();
        service.startCommand(0, 1);
        // Over two seconds, four toggles match one SMS cycle.
        assertEquals(4, toggleTimes().size());
    }

    @Test
    public void smsExtraBeforeAnyScreenMadeTheControllerIsIgnored() {
        Intent sms = new Intent(app, PhoneStateService.class).putExtra("sms_extra", "sms");
        // Nothing built a controller here, so starting with sms_extra leaves callController null
        // rather than creating one.
        PhoneStateService service = Robolectric.buildService(PhoneStateService.class, sms).create().startCommand(0, 1).get();
        assertNull(service.callController);
    }

    @Test
    public void repeatedStartsLeaveNoCallListenerAfterDestroy() throws Exception {
        // Two starts in a row, then destroy. The listener list for LISTEN_CALL_STATE must then be
        // empty, so a second start must not leave an extra listener registered.
        ServiceController<PhoneStateService> service = Robolectric.buildService(PhoneStateService.class)
                .create().startCommand(0, 1).startCommand(0, 2);
        service.destroy();
        Object telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // getListenersForFlags is not public on the telephony shadow, so it is reached by
        // reflection.
        Method listeners = telephony.getClass().getDeclaredMethod("getListenersForFlags", int.class);
        listeners.setAccessible(true);
        assertFalse(((Iterable<?>) listeners.invoke(telephony, PhoneStateListener.LISTEN_CALL_STATE)).iterator().hasNext());
    }

    @Test
    public void phoneStateReceiverIsRegisteredInTheManifest() {
        List<ResolveInfo> receivers = app.getPackageManager()
                .queryBroadcastReceivers(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED), 0);
        // The first receiver resolved for ACTION_PHONE_STATE_CHANGED must be PhoneStatReceiver; an
        // empty list fails here with IndexOutOfBoundsException.
        assertEquals(PhoneStatReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
