/*
 * Exercises the settings screen under Robolectric, reaching it either directly or through the main
 * screen's gear. Rows and checkboxes are clicked through Host.click, and each state is checked
 * against the keys "is_open_sound", "is_on_call" and "is_on_sms" in the default preferences.
 * Permission denials are fed in by calling onRequestPermissionsResult by hand, and the tip dialog
 * that follows is inspected. BillingHelper.getInstance returns one shared object whose purchased
 * set outlives a test, so unbuy clears the remove-ads item after every test.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import common.Moreapp.core.util.BillingHelper;
import common.Moreapp.core.util.MoreAppUtils;
import common.Moreapp.manager.MoreAppActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same default preferences file the activities write, so a value stored by a click
     * can be read back here.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * BillingHelper uses this item key; only adsAppearOnlyWhileTheyAreEnabled marks it bought.
     */
    private final String removeAds = "com.velteno.brightest.flashlight.led.Light.removeads";

    @After
    public void unbuy() {
        // Removing an item that is not in the HashSet does nothing, so this is harmless after
        // tests that never bought it.
        BillingHelper.getInstance().setPurchased(removeAds, false);
    }

    /** Opens settings through the main screen's gear. */
    private SettingActivity openSettings(MainActivity main) {
        Host.click(main.findViewById(R.id.main_setting_img));
        // The intent is checked and then reused to build the activity, so anything the gear puts
        // in it reaches SettingActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static boolean checked(SettingActivity settings, int id) {
        // The id must name a CheckBox, or the cast throws ClassCastException.
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    @Test
    public void togglesAreKeptInTheDefaultPreferences() {
        ActivityController<MainActivity> main = Host.launch(true, true);
        SettingActivity settings = openSettings(main.get());
        assertFalse(checked(settings, R.id.setting_call_checkbox));
        assertFalse(checked(settings, R.id.setting_sms_checkbox));
        assertTrue(checked(settings, R.id.setting_sound_checkbox));

        // Clicking the row toggles the box just as clicking the box itself does further down.
        Host.click(settings.findViewById(R.id.setting_sound_layout));
        assertFalse(checked(settings, R.id.setting_sound_checkbox));
        // The default passed is true, so reading false proves that false was actually stored and
        // the key is not just missing.
        assertFalse(preferences.getBoolean("is_open_sound", true));
        // MainActivity only rereads the setting on resume, so soundEnabled reflects the stored
        // false after this pause and resume.
        main.pause().resume();
        assertFalse(main.get().soundEnabled);
        Host.click(settings.findViewById(R.id.setting_sound_checkbox));
        assertTrue(checked(settings, R.id.setting_sound_checkbox));
        assertTrue(preferences.getBoolean("is_open_sound", false));

        // Both permissions are granted first, so the call and SMS toggles switch on at once
        // without the refusal dialog seen in the tests below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        Host.click(settings.findViewById(R.id.setting_call_layout));
        assertTrue(checked(settings, R.id.setting_call_checkbox));
        assertTrue(preferences.getBoolean("is_on_call", false));
        Host.click(settings.findViewById(R.id.setting_sms_checkbox));
        assertTrue(checked(settings, R.id.setting_sms_checkbox));
        assertTrue(preferences.getBoolean("is_on_sms", false));

        Host.click(settings.findViewById(R.id.activity_setting_back_img));
        assertTrue(settings.isFinishing());
    }

    private AlertDialog refuse(SettingActivity settings, int requestCode, String permission) {
        // The activity must have asked with the expected request code, 2 for phone state and 3 for
        // SMS, before a denial is delivered for it.
        assertEquals(requestCode, shadowOf(settings).getLastRequestedPermission().requestCode);
        settings.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is the support AlertDialog, so its title view uses the appcompat id rather
        // than android.R.
        assertEquals(settings.getString(R.string.tip), ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void refusedCallPermissionExitPutsTheBoxBack() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(settings.findViewById(R.id.setting_call_checkbox));
        AlertDialog dialog = refuse(settings, 2, Manifest.permission.READ_PHONE_STATE);
        assertEquals(settings.getString(R.string.phone_pemission_tip), message(dialog));

        // After the negative button the box is unticked, and the default of true proves that false
        // was written.
        Host.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(checked(settings, R.id.setting_call_checkbox));
        assertFalse(preferences.getBoolean("is_on_call", true));
    }

    @Test
    public void refusedSmsPermissionOkOpensTheAppSettingsWhenTheSystemWillNotAsk() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicking the row rather than the box reaches the same permission request.
        Host.click(settings.findViewById(R.id.setting_sms_layout));
        AlertDialog dialog = refuse(settings, 3, Manifest.permission.RECEIVE_SMS);
        assertEquals(settings.getString(R.string.sms_pemission_tip), message(dialog));

        Host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the system details page for this app's own package, and the
        // SMS setting stays off.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + settings.getPackageName()), intent.getData());
        assertFalse(preferences.getBoolean("is_on_sms", false));
    }

    @Test
    public void linksOpenTheirScreensAndRemoveAdsBuysNothing() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Host.click(settings.findViewById(R.id.more_app_layout));
        // getNextStartedActivity consumes intents in order, so each check sees only the intent
        // started by the click just before it.
        assertEquals(MoreAppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Host.click(settings.findViewById(R.id.about_layout));
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Flashlight", about.getTitle().toString());
        assertEquals("1.0", about.getMessage().toString());

        Host.click(settings.findViewById(R.id.feedback_layout));
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals("Flashlight", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        Host.click(settings.findViewById(R.id.privacy_policy_layout));
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://privacy-policy.example/home"), privacy.getData());

        View row = settings.findViewById(R.id.remove_ads_layout);
        View divider = settings.findViewById(R.id.remove_ads_layout_divider);
        // Both views are forced visible so that the GONE checks below prove the broadcast hid
        // them.
        row.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        Host.click(row);
        // BillingHelper.purchase only logs, so ads stay enabled, the row stays visible and no
        // broadcast is sent.
        assertTrue(MoreAppUtils.isAdsEnabled(settings));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        settings.sendBroadcast(new Intent("android.action.ACTION_REMOVE_ADS_PURCHASED"));
        // The main looper is idled so the activity's receiver runs before row and divider are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, divider.getVisibility());
    }

    @Test
    public void adsAppearOnlyWhileTheyAreEnabled() {
        // Each resume sets the banner up again; it replaces the last one instead of stacking.
        MainActivity main = Host.launch(true, true).pause().resume().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.googlead).getVisibility());
        // After one pause and resume the banner container still holds exactly one child.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.googlead)).getChildCount());
        assertNotNull(main.interstitialAd);

        // The item is bought before new activities are built, so they start with ads off: no
        // banner and no interstitial in MainActivity.
        BillingHelper.getInstance().setPurchased(removeAds, true);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.googlead).getVisibility());
        assertNull(paid.interstitialAd);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.googlead).getVisibility());
    }
}
