/*
 * Flashes the light on incoming calls and SMS in the background and hands its FlashController to
 * bound clients through LocalBinder. onStartCommand reads the default preferences, replaces the
 * call-state listener, registers one SMS receiver, and may start a flash cycle for an intent that
 * carries sms_extra. Every flash path skips its work until ensureController has created the
 * controller. Ringing starts a blink when is_on_call is set, and an idle call state stops the
 * controller. onDestroy unregisters the listener and receiver, releases the controller and starts
 * the service again.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velteno.brightest.flashlight.led.Light.util.FlashController;

public class PhoneStateService extends Service {
    /**
     * Returns this same instance, so bound clients reach callController directly.
     */
    private final IBinder binder = new LocalBinder();
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    public FlashController callController;
    private SharedPreferences preferences;
    private SmsReceiver smsReceiver;

    public class LocalBinder extends Binder {
        public PhoneStateService getService() {
            return PhoneStateService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Creates the controller once; until then the listener, the SmsReceiver and the sms_extra path
     * find null and do nothing.
     */
    public void ensureController() {
        if (callController == null) {
            callController = new FlashController();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched on each start and read by the listener and SmsReceiver, which rely on it being
        // set before either can fire.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener of an earlier start is removed, so only one stays registered.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    Log.d("PhoneStateService", "CALL_STATE_IDLE");
                    // On idle, running and strobeMode are cleared and turnOff is called, ending
                    // what ringing or SMS started.
                    if (callController != null) {
                        callController.running = false;
                        callController.strobeMode = false;
                        callController.turnOff();
                    }
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    Log.d("PhoneStateService", "CALL_STATE_RINGING");
                    // is_on_call defaults to false, so call flashing runs only once the preference
                    // is saved as true; 250 is passed to startBlink as is.
                    if (preferences.getBoolean("is_on_call", false) && callController != null) {
                        callController.startBlink(250);
                    }
                }
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // A START_STICKY restart can deliver a null intent, so it is checked before reading
        // extras.
        if (null != intent) {
            if (null != intent.getStringExtra("sms_extra")) {
                if (intent.getStringExtra("sms_extra").equals("sms")) {
                    // On this path is_on_sms defaults to true when the preference was never saved.
                    if (preferences.getBoolean("is_on_sms", true) && callController != null) {
                        callController.startCycle();
                    }
                }
            }
        }
        // Registered once per service instance, so repeated starts add no duplicate receivers;
        // onDestroy removes it.
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(smsReceiver, filter);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        // Released and nulled, so a bound client reading callController sees null instead of a
        // released controller.
        if (callController != null) {
            callController.release();
            callController = null;
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        // Restart so call and SMS monitoring keeps running
        startService(new Intent(this, PhoneStateService.class));
        super.onDestroy();
    }

    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Here is_on_sms defaults to false when the preference was never saved.
            if (preferences.getBoolean("is_on_sms", false)) {
                if (callController != null) {
                    callController.startCycle();
                }
            }
        }
    }

}
