/*
 * Base for screens that drive the flash through PhoneStateService, which is both started and
 * bound, and that can host a tiny preview surface. onCreate starts the service and then binds to
 * it. When the binder arrives, the service reference is stored in phoneService and subclasses get
 * onPhoneServiceBound, so phoneService is null before that callback. The surface callbacks and
 * stopFlash reach the camera through phoneService.callController. The surface callbacks only
 * reattach or stop the preview on models whose name contains "Nexus". onDestroy unbinds with the
 * same connection object used to bind.
 */
package com.velteno.brightest.flashlight.led.Light.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.velteno.brightest.flashlight.led.Light.PhoneStateService;
import com.velteno.brightest.flashlight.led.Light.util.CameraHelper;

import java.io.IOException;

public abstract class FlashLightBaseActivity extends BaseActivity implements SurfaceHolder.Callback {

    private ServiceConnection serviceConnection;
    public PhoneStateService phoneService;

    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;

    public FlashLightBaseActivity() {
        super();
        // The connection is built once in the constructor so the identical instance reaches both
        // bindService and unbindService, which Android requires for unbinding.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast succeeds only when the service hands back its LocalBinder, so the
                // service must run in this process.
                PhoneStateService.LocalBinder binder = (PhoneStateService.LocalBinder) service;
                phoneService = binder.getService();
                onPhoneServiceBound(phoneService);
            }
            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };
    }

    /**
     * Invoked on the main thread once per successful connection; the first flash work of a
     * subclass belongs here.
     */
    public abstract void onPhoneServiceBound(PhoneStateService service);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, PhoneStateService.class));
        bindService(new Intent(this, PhoneStateService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding alone does not stop the service, because onCreate also started it.
        unbindService(serviceConnection);
    }



    // a 1x1 preview surface, needed on Nexus devices to keep the torch on
    public void initSurfaceView(int viewId) {
        // Must run after setContentView so that findViewById finds the view; the activity then
        // receives the holder's lifecycle callbacks.
        surfaceView = findViewById(viewId);
        ViewGroup.LayoutParams surfaceParams = surfaceView.getLayoutParams();
        surfaceParams.width = 1;
        surfaceParams.height = 1;
        surfaceView.setLayoutParams(surfaceParams);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setBackgroundColor(0xfffffffe);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (CameraHelper.isNexusDevice()) {
            try {
                if (phoneService.callController != null) {
                    if (phoneService.callController.camera != null) {
                        // The preview is stopped before the display is swapped and restarted
                        // after; an IOException from setPreviewDisplay is only logged and leaves
                        // the preview stopped.
                        phoneService.callController.camera.stopPreview();
                        phoneService.callController.camera.setPreviewDisplay(surfaceHolder);
                        phoneService.callController.camera.startPreview();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (CameraHelper.isNexusDevice()) {
            try {
                if (phoneService.callController != null) {
                    if (phoneService.callController.camera != null) {
                        // Same rebinding as surfaceCreated, repeated so that a size or format
                        // change keeps the preview attached to this holder.
                        phoneService.callController.camera.stopPreview();
                        phoneService.callController.camera.setPreviewDisplay(surfaceHolder);
                        phoneService.callController.camera.startPreview();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (CameraHelper.isNexusDevice()) {
            if (phoneService.callController != null) {
                if (phoneService.callController.camera != null) {
                    // Only the preview stops; the camera stays open and owned by the controller.
                    phoneService.callController.camera.stopPreview();
                }
            }
        }
    }

    public void stopFlash(){
        if (phoneService != null) {
            if (phoneService.callController != null) {
                // Cleared first so the blink thread's loop ends at its next check and queues no
                // further toggles.
                phoneService.callController.running = false;
                if (phoneService.callController.camera != null) {
                    // The torch is switched off before release; with camera set to null, the
                    // controller's next toggle opens a fresh camera.
                    phoneService.callController.turnOff();
                    phoneService.callController.camera.stopPreview();
                    phoneService.callController.camera.release();
                    phoneService.callController.camera = null;
                }
            }
        }
    }
}
