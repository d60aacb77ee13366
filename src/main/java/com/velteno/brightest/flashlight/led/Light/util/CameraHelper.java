/*
 * Static helpers around the legacy android.hardware.Camera API and the device. They cover a
 * release-version check, a camera opener that reports failure with a toast and returns null, a
 * model-name test, system feature queries and a dp-to-pixel conversion.
 */
package com.velteno.brightest.flashlight.led.Light.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.widget.Toast;

import com.velteno.brightest.flashlight.led.Light.R;
import com.velteno.brightest.flashlight.led.Light.app.ProjectApplication;

public class CameraHelper {
    public static boolean isKitKatOrLater() {
        boolean kitKat = false;
        String ver = Build.VERSION.RELEASE;
        // release strings may be "9", "10" or "4.4.2"
        int dot = ver.indexOf('.');
        // For "4.4.2", dot is 1, major is 4 and minor is the single character after the dot, so 4.
        // For "10", there is no dot, so major is 10 and minor is 0.
        int major = Integer.parseInt(dot < 0 ? ver : ver.substring(0, dot));
        int minor = (dot < 0 || ver.length() <= dot + 1) ? 0 : Integer.parseInt(ver.substring(dot + 1, dot + 2));
        // Result is true when major exceeds 4, or when major is 4 and minor is at least 4.
        if(major>=4){
            if(major>4){
                kitKat = true;
            } else{
                if(major==4){
                    if(minor>=4){
                        kitKat = true;
                    }
                }
            }
        }
        return kitKat;
    }

    public static Camera openCamera(){
        Camera camera = null;
        try {
            camera = Camera.open();
            // Writing back the current parameters and starting the preview makes a faulty camera
            // throw here, inside the try, rather than later in the caller.
            camera.setParameters(camera.getParameters());
            camera.startPreview();
        } catch (Exception ex) {
            Toast.makeText(ProjectApplication.getAppContext(), ProjectApplication.getAppContext().getString(R.string.camera_open_error_tip), Toast.LENGTH_SHORT).show();
            // A camera that did open is released on failure, and the caller receives null and must
            // check for it.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
        return camera;
    }

    public static boolean isNexusDevice(){
        return Build.MODEL.contains("Nexus");
    }

    public static boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean hasFlashFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static int dpToPixels(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * scale + 0.5f);
    }
}
