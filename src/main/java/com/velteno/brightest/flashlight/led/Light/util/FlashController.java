/*
 * Owns one camera and drives its flash mode. The blink thread and the cycle runnable never touch
 * the camera directly; they send handler messages with what 0, and the handler calls toggle on the
 * thread that created the controller. toggle opens the camera lazily and flips it between torch
 * and off. turnOn and turnOff reopen the camera through CameraHelper if setting parameters throws.
 * startBlink or startStrobe starts a background thread that posts toggles at blinkDelay intervals
 * while running stays set; enterSos records the torch state for restoreState, and release frees
 * the camera.
 */
package com.velteno.brightest.flashlight.led.Light.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.velteno.brightest.flashlight.led.Light.R;
import com.velteno.brightest.flashlight.led.Light.app.ProjectApplication;

public class FlashController {

    /**
     * Taken from the application context, so the controller must be constructed after
     * ProjectApplication.onCreate.
     */
    private Context context;
    public Camera camera;
    public Thread blinkThread;
    public boolean hasCamera;
    public boolean hasFlash;
    public int blinkDelay;
    public boolean running;
    public boolean strobeMode;
    private int cycleCount;
    public int strobeStep;
    /**
     * Whether the torch was on when the SOS screen opened; restoreState puts it back.
     */
    private boolean torchOnBeforeSos;

    public FlashController() {
        context = ProjectApplication.getAppContext();
        hasCamera = CameraHelper.hasCameraFeature(context);
        hasFlash = CameraHelper.hasFlashFeature(context);
        // running starts true, so startBlink launches a thread only while blinkThread is null or
        // after running has been cleared.
        running = true;
        strobeMode = false;
        cycleCount = 0;
        strobeStep = 0;
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the controller must be
     * built on a looper thread, and all toggles then run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                toggle();
            }
            super.handleMessage(msg);
        }
    };

    public void toggle() {
        if(hasCamera && hasFlash){
            try {
                openCamera();
                Camera.Parameters params = camera.getParameters();
                // The mode read back decides the direction, so toggle flips whatever state the
                // camera is in, including a state set by turnOn or turnOff.
                if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    turnOn();
                } else {
                    turnOff();
                }
            } catch (Exception e) {
                // Any failure, including a null camera when openCamera could not open one,
                // replaces camera with a fresh open attempt that may itself be null.
                camera = CameraHelper.openCamera();
            }
        } else {
            ToastHelper.showToast(context.getResources().getString(R.string.no_flashlight_tip));
        }
    }

    public void openCamera() {
        if (camera == null) {
            camera = CameraHelper.openCamera();
        }
    }

    public void enterSos() {
        // False when no camera is open, so restoreState then turns the flash off.
        torchOnBeforeSos = camera != null
                && !camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void restoreState() {
        if (torchOnBeforeSos) {
            turnOn();
        } else {
            turnOff();
        }
    }

    public void turnOn() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            camera = CameraHelper.openCamera();
        }
    }

    public void turnOff() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            camera = CameraHelper.openCamera();
        }
    }

    public void setBlinkDelay(int delay) {
        this.blinkDelay = delay;
    }

    public void startBlink(int delay) {
        if(hasCamera && hasFlash){
            strobeMode = false;
            setBlinkDelay(delay);
            // Otherwise the existing thread keeps looping and picks up the new delay and
            // strobeMode on its next pass.
            if (blinkThread == null || !running) {
                blinkThread = null;
                startBlinkThread();
            }
            running = true;
        } else {
            ToastHelper.showToast(context.getResources().getString(R.string.no_flashlight_tip));
        }
    }

    public void startStrobe() {
        if(hasCamera && hasFlash){
            // Starting value only; the loop overwrites it from strobeStep on its first pass.
            blinkDelay = 500;
            strobeStep = 0;
            strobeMode = true;
            if (blinkThread == null || !running) {
                blinkThread = null;
                startBlinkThread();
            }
            running = true;
        } else {
            ToastHelper.showToast(context.getResources().getString(R.string.no_flashlight_tip));
        }
    }

    public void startCycle() {
        // Posts the first step; cycleRunnable reschedules itself from there.
        handler.postDelayed(cycleRunnable, 250);
    }

    // toggles the flash four times, 250 ms apart
    Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
            // cycleCount runs 0, 1, 2, 3 across four runs. On the fourth run it resets to 0 and
            // stops rescheduling, so the next startCycle gives another four toggles.
            if (cycleCount == 3) {
                cycleCount = 0;
            } else {
                cycleCount += 1;
                handler.postDelayed(cycleRunnable, 250);
            }
        }
    };

    public void startBlinkThread() {
        running = true;
        // Replacing the reference makes any older loop fail its identity check, so the older
        // thread exits after its current sleep.
        blinkThread = null;
        blinkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until running is cleared or a newer thread replaces this one. blinkDelay
                // and strobeMode are re-read on each pass, so changes apply from the next toggle.
                while (running && blinkThread == Thread.currentThread()) {
                    // strobe pattern: short flashes, long flashes, short flashes
                    if(strobeMode){
                        strobeStep++;
                        // Steps 1–6 use 250 ms, steps 7–12 use 800 ms, and steps 13–18 use 250 ms,
                        // with step 18 also resetting strobeStep to 0. One pattern is therefore 18
                        // toggles: 6×250 + 6×800 + 6×250 = 7800 ms.
                        if(strobeStep>0 && strobeStep<7){
                            blinkDelay = 250;
                        } else if(strobeStep>6 && strobeStep<13){
                            blinkDelay = 800;
                        } else if(strobeStep>12 && strobeStep<18){
                            blinkDelay = 250;
                        } else if(strobeStep==18){
                            blinkDelay = 250;
                            strobeStep = 0;
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    // The toggle is handed to the handler so the camera is used on the handler's
                    // thread, not on this background thread.
                    handler.sendMessage(msg);
                    try {
                        // An interrupt is only logged, and the loop goes on while running stays
                        // true.
                        Thread.sleep(blinkDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        blinkThread.start();
    }

    public void release() {
        // Clearing running first ends the blink loop; camera must be non-null here, since
        // stopPreview is called on it directly.
        running = false;
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
