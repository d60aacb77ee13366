/*
 * Drives the main screen's switch and the camera permission flow under Robolectric. Each test
 * launches through Host and clicks views with the main looper drained. It then checks the torch
 * mode on the camera held by the phone service's controller, the switch drawable and background
 * colours, the toast, or the permission dialog and what each of its buttons does.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Reads back which drawable resource the switch image was created from, so the on and off
     * states can be compared by resource id.
     */
    private static int imageOf(MainActivity activity) {
        ImageView switchImg = activity.findViewById(R.id.main_switch_button_img);
        return shadowOf(switchImg.getDrawable()).getCreatedFromResId();
    }

    /**
     * Works only while the view's background is a plain ColorDrawable; any other background throws
     * ClassCastException.
     */
    private static int backgroundOf(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void switchTogglesTheTorchAndTheSwitchFollowsIt() throws Exception {
        MainActivity activity = Host.launch();
        Camera camera = activity.phoneService.callController.camera;
        View switchImg = activity.findViewById(R.id.main_switch_button_img);

        // The test expects the first click after launch to turn the torch off. The off state shows
        // switch_off_selector, the main layout in #FF5722 and the white part in white; a second
        // click brings back torch mode and switch_selector.
        Host.click(switchImg);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.switch_off_selector, imageOf(activity));
        assertEquals(Color.parseColor("#FF5722"), backgroundOf(activity, R.id.main_layout));
        assertEquals(Color.WHITE, backgroundOf(activity, R.id.white_part_layout));

        Host.click(switchImg);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.switch_selector, imageOf(activity));
        assertEquals(Color.parseColor("#FF7043"), backgroundOf(activity, R.id.main_green_part_layout));

        // soundPool is a private field of MainFragment, so it is read by reflection; after two
        // clicks, switch_in must have been played twice.
        Field pool = MainFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ShadowSoundPool sounds = shadowOf((android.media.SoundPool) pool.get(fragment));
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.switch_in).size());
    }

    @Test
    public void withoutAFlashTheSwitchOnlyShowsTheTip() {
        // launch(true, false) grants the camera permission but reports FEATURE_CAMERA_FLASH as
        // false.
        MainActivity activity = Host.launch(true, false).get();
        Camera camera = activity.phoneService.callController.camera;
        String before = camera.getParameters().getFlashMode();

        Host.click(activity.findViewById(R.id.main_switch_button_img));

        assertEquals(activity.getString(R.string.no_flashlight_tip), ShadowToast.getTextOfLatestToast());
        // The flash mode captured before the click shows the camera was left untouched, and the
        // switch keeps its switch_selector image.
        assertEquals(before, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.switch_selector, imageOf(activity));
    }

    @Test
    public void switchBeforeTheCameraPermissionDoesNothing() {
        // Without the grant the service builds no controller, so callController is null both
        // before and after the click.
        MainActivity activity = Host.launch(false, true).get();
        assertNull(activity.phoneService.callController);

        Host.click(activity.findViewById(R.id.main_switch_button_img));

        assertNull(activity.phoneService.callController);
        assertEquals(R.drawable.switch_selector, imageOf(activity));
    }

    /**
     * Checks that the launch asked for the camera with request code 1. It then feeds back a denial
     * with that same code and returns the dialog the activity shows in response.
     */
    private static AlertDialog refuseCamera(MainActivity activity) {
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedCameraShowsTheTipAndExitFinishes() {
        MainActivity activity = Host.launch(false, true).get();
        AlertDialog dialog = refuseCamera(activity);

        assertTrue(dialog.isShowing());
        // alertTitle is the appcompat title view id, because the dialog is the support library's
        // AlertDialog.
        assertEquals(activity.getString(R.string.tip), ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.pemission_tip), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(activity.isFinishing());

        // isFinishing was false just before, so it is the negative button that closes the screen.
        Host.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraOkOpensTheAppSettingsWhenTheSystemWillNotAsk() {
        MainActivity activity = Host.launch(false, true).get();
        // The test expects OK to start the app details settings intent for this package's URI, the
        // one BaseActivity builds, and also to finish the screen.
        Host.click(refuseCamera(activity).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        assertTrue(activity.isFinishing());
    }
}
