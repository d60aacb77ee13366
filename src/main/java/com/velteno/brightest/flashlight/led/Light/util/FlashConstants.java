/*
 * Shared constants: fifteen hex color strings and fifteen drawable resource IDs. It also holds
 * single-element String arrays naming the camera, phone-state and SMS-receive permissions, the
 * array form that Android's permission request calls take.
 */
package com.velteno.brightest.flashlight.led.Light.util;

import com.velteno.brightest.flashlight.led.Light.R;

public class FlashConstants {

    /**
     * This array and DRAWABLES each hold fifteen entries, so any index from 0 to 14 is valid for
     * both.
     */
    public static final String[] COLORS = {
            "#ff5177", "#ff4081", "#e040fb", "#7c4dff", "#536dfe", "#6889ff",
            "#00b0ff", "#00e5ff", "#1de9b6", "#12c700", "#64dd17", "#aeea00",
            "#ffea00", "#ff7e00", "#ffffff" };

    public static final int[] DRAWABLES = {
            R.drawable.sharp, R.drawable.sharp1, R.drawable.sharp2, R.drawable.sharp3, R.drawable.sharp4, R.drawable.sharp5, R.drawable.sharp6, R.drawable.sharp7, R.drawable.sharp8, R.drawable.sharp9, R.drawable.sharp10, R.drawable.sharp11, R.drawable.sharp12, R.drawable.sharp13, R.drawable.sharp14};

    public static final String[] CAMERA_PERMISSION = {"android.permission.CAMERA"};

    public static final String[] PHONE_STATE_PERMISSION = {"android.permission.READ_PHONE_STATE"};

    public static final String[] SMS_PERMISSION = {"android.permission.RECEIVE_SMS"};

}
