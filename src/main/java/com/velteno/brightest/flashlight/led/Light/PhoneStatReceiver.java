/*
 * Logs one fixed tag and message for each broadcast it receives and does nothing else.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PhoneStatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PhoneStatReceiver","PhoneStatReceiver");
    }
}
