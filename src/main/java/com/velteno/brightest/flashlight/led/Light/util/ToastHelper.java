/*
 * Static helpers: one shows a short toast through the application context, and one reports whether
 * an int array holds a key by linear search.
 */
package com.velteno.brightest.flashlight.led.Light.util;

import android.widget.Toast;

import com.velteno.brightest.flashlight.led.Light.app.ProjectApplication;

public class ToastHelper{
    public static void showToast(String text) {
        Toast.makeText(ProjectApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static boolean arrayContains(int[] array, int key) {
        boolean ret = false;
        for (int i : array) {
            // The loop visits every element even after a match; an empty array yields false.
            if (i == key) ret = true;
        }
        return ret;
    }
}
