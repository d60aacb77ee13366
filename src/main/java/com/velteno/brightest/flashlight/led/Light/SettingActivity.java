/*
 * Settings screen that keeps three on/off options (call, SMS and sound) in the inherited
 * sharedPreferences and shows each one on a check box. onCreate reads the stored values, ticks the
 * boxes, registers a receiver for the remove-ads purchase action and sets up the banner. All bound
 * clicks arrive in onClick. Sound flips on the spot. Call and SMS go through
 * requestPermissionOrToggle, which either flips the flag or asks for permissions; the answer
 * returns to onRequestPermissionsResult under request code 2 (call) or 3 (SMS). Each flip updates
 * the field, the check box and the preference together, so the three stay in step.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velteno.brightest.flashlight.led.Light.app.BaseActivity;
import com.velteno.brightest.flashlight.led.Light.util.FlashConstants;

import common.Moreapp.core.util.BillingHelper;
import common.Moreapp.core.util.MoreAppUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_call_checkbox)
    CheckBox settingCallCheckbox;
    @BindView(R.id.setting_sms_checkbox)
    CheckBox settingSmsCheckbox;
    @BindView(R.id.setting_sound_checkbox)
    CheckBox settingSoundCheckbox;
    @BindView(R.id.setting_call_layout)
    LinearLayout settingCallLayout;
    @BindView(R.id.setting_sms_layout)
    LinearLayout settingSmsLayout;
    @BindView(R.id.setting_sound_layout)
    LinearLayout settingSoundLayout;
    @BindView(R.id.activity_setting_back_img)
    ImageView activitySettingBackImg;
    @BindView(R.id.remove_ads_layout)
    LinearLayout remove_ads_layout;
    @BindView(R.id.remove_ads_layout_divider)
    View remove_ads_layout_divider;


    /**
     * In-memory copies of the is_on_call, is_on_sms and is_open_sound preferences. A toggle flips
     * the field first and then pushes that value to the box and to storage, so between reads the
     * field holds the current state.
     */
    private boolean callEnabled, smsEnabled, soundEnabled;
    /**
     * Set in onCreate; the receiver does nothing while this is still null.
     */
    private Context context;

    /**
     * Kept so unregisterActionReceiver can release the same instance that registerActionReceiver
     * registered.
     */
    private SettingActivity.ActionBrodcastListener actionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting);
        context = this;
        setupTransition();
        registerActionReceiver();
        // Settings must be loaded before updateCheckboxes, which copies the loaded flags onto the
        // boxes.
        loadSettings();
        updateCheckboxes();
        // hideRemoveAdsViews also calls loadAd, so the banner is first set up from here.
        hideRemoveAdsViews();
    }

    /**
     * Both branches read the same keys. When nothing is stored yet, call and SMS default to off
     * and sound defaults to on.
     */
    private void loadSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callEnabled = sharedPreferences.getBoolean("is_on_call", false);
            smsEnabled = sharedPreferences.getBoolean("is_on_sms", false);
        } else {
            callEnabled = sharedPreferences.getBoolean("is_on_call", false);
            smsEnabled = sharedPreferences.getBoolean("is_on_sms", false);
        }
        soundEnabled = sharedPreferences.getBoolean("is_open_sound", true);
    }

    /**
     * After this runs, each box is checked exactly when its flag is true.
     */
    private void updateCheckboxes() {
        if (callEnabled) {
            settingCallCheckbox.setChecked(true);
        } else {
            settingCallCheckbox.setChecked(false);
        }
        if (smsEnabled) {
            settingSmsCheckbox.setChecked(true);
        } else {
            settingSmsCheckbox.setChecked(false);
        }
        if (soundEnabled) {
            settingSoundCheckbox.setChecked(true);
        } else {
            settingSoundCheckbox.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared-element transitions exist only from Lollipop on, so older devices skip this. The same
     * 500 ms transition is used for both entering and returning.
     */
    private void setupTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.slide_and_changebounds_sequential);
            transition.setDuration(500);
            getWindow().setSharedElementEnterTransition(transition);
            getWindow().setSharedElementReturnTransition(transition);
        }
    }

    @Override
    @OnClick({
            R.id.activity_setting_back_img,
            R.id.setting_call_checkbox,
            R.id.setting_call_layout,
            R.id.setting_sms_checkbox,
            R.id.setting_sms_layout,
            R.id.setting_sound_checkbox,
            R.id.setting_sound_layout,
            R.id.more_app_layout,
            R.id.about_layout,
            R.id.feedback_layout,
            R.id.remove_ads_layout,
            R.id.privacy_policy_layout})
    public void onClick(View view) {
        // A check box and the row around it lead to the same case, so tapping either one has the
        // same effect.
        switch (view.getId()) {
            case R.id.activity_setting_back_img:
                finish();
                return;
            case R.id.setting_call_layout:
                // Request code 2 marks the call setting; both requestPermissionOrToggle and
                // onRequestPermissionsResult branch on it.
                requestPermissionOrToggle(SettingActivity.this, FlashConstants.PHONE_STATE_PERMISSION, 2);
                return;
            case R.id.setting_call_checkbox:
                requestPermissionOrToggle(SettingActivity.this, FlashConstants.PHONE_STATE_PERMISSION, 2);
                return;
            case R.id.setting_sms_layout:
                // Request code 3 marks the SMS setting and routes results to
                // handleSmsPermissionResults.
                requestPermissionOrToggle(SettingActivity.this, FlashConstants.SMS_PERMISSION, 3);
                return;
            case R.id.setting_sms_checkbox:
                requestPermissionOrToggle(SettingActivity.this, FlashConstants.SMS_PERMISSION, 3);
                return;
            case R.id.setting_sound_layout:
                // Sound needs no permission, so it flips here and is committed at once. setChecked
                // then forces the box to match the field.
                if (soundEnabled) {
                    soundEnabled = false;
                } else {
                    soundEnabled = true;
                }
                settingSoundCheckbox.setChecked(soundEnabled);
                sharedPreferences.edit().putBoolean("is_open_sound", soundEnabled).commit();
                return;
            case R.id.setting_sound_checkbox:
                if (soundEnabled) {
                    soundEnabled = false;
                } else {
                    soundEnabled = true;
                }
                settingSoundCheckbox.setChecked(soundEnabled);
                sharedPreferences.edit().putBoolean("is_open_sound", soundEnabled).commit();
                return;
            case R.id.more_app_layout:
                MoreAppUtils.showMoreApps(SettingActivity.this);
                return;
            case R.id.about_layout:
                MoreAppUtils.showAbout(SettingActivity.this);
                return;
            case R.id.feedback_layout:
                MoreAppUtils.sendFeedback(SettingActivity.this);
                return;
            case R.id.privacy_policy_layout:
                MoreAppUtils.openUrl(SettingActivity.this, "https://privacy-policy.example/home");
                return;
            case R.id.remove_ads_layout:
                // Starts the remove-ads purchase; the row is hidden by the
                // ACTION_REMOVE_ADS_PURCHASED receiver, not here.
                BillingHelper.getInstance().purchase(SettingActivity.this, "com.velteno.brightest.flashlight.led.Light.removeads");
                return;
        }
    }

    /**
     * Inner receiver that hides the remove-ads row and its divider when the purchase action
     * arrives. Because it is an inner class, it can reach the activity's views directly.
     */
    public class ActionBrodcastListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SettingActivity.this.context != null) {
                if (action.equals("android.action.ACTION_REMOVE_ADS_PURCHASED")) {
                    hideRemoveAdsViews();
                }
            }
        }
    }

    /**
     * Registered at runtime, so it hears the action only between onCreate and onDestroy of this
     * activity.
     */
    private void registerActionReceiver() {
        actionReceiver = new SettingActivity.ActionBrodcastListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.action.ACTION_REMOVE_ADS_PURCHASED");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing. Any exception
     * thrown by unregisterReceiver is swallowed.
     */
    private void unregisterActionReceiver() {
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the remove-ads row and its divider, then calls loadAd to set up the banner.
     */
    private void hideRemoveAdsViews() {
        remove_ads_layout.setVisibility(View.GONE);
        remove_ads_layout_divider.setVisibility(View.GONE);
        loadAd();
    }

    /**
     * The banner is added hidden. The ad listener shows it only if ads are still enabled when it
     * fires. If ads are disabled up front, no request is sent at all.
     */
    public void loadAd() {
        // A new AdView is built on each call. SMART_BANNER lets the banner size follow the screen
        // width.
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner container in the layout; the listener below decides whether it becomes
        // visible.
        final LinearLayout adContainer = findViewById(R.id.googlead);
        // Add the AdView to the view hierarchy, hidden until the listener decides otherwise.
        adContainer.addView(adView);
        adContainer.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (MoreAppUtils.isAdsEnabled(SettingActivity.this)) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
        if (MoreAppUtils.isAdsEnabled(SettingActivity.this)) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * First collects the permissions in the array that are not yet granted. If any remain, only
     * those are requested under requestCode, and the flag is left alone until the result arrives.
     * If none remain, the flag flips at once: 2 flips call, and any other code flips SMS. Example:
     * if the second of two permissions is missing, the request carries just that one, and nothing
     * toggles yet.
     */
    private void requestPermissionOrToggle(Activity activity, String[] permissions, final int requestCode) {

        List<String> permissionNeeded = new ArrayList<>();

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                permissionNeeded.add(permission);
        }

        if (!permissionNeeded.isEmpty()) {
            // requestPermissions takes a String[], so the list is copied into an array of the same
            // size.
            String[] permissionToBeRequested = new String[permissionNeeded.size()];
            for (int i = 0; i < permissionNeeded.size(); i++) {
                permissionToBeRequested[i] = permissionNeeded.get(i);
            }
            ActivityCompat.requestPermissions(activity, permissionToBeRequested, requestCode);

        } else if (requestCode == 2) {
            if (callEnabled) {
                callEnabled = false;
            } else {
                callEnabled = true;
            }
            settingCallCheckbox.setChecked(callEnabled);
            sharedPreferences.edit().putBoolean("is_on_call", callEnabled).commit();
        } else {
            if (smsEnabled) {
                smsEnabled = false;
            } else {
                smsEnabled = true;
            }
            settingSmsCheckbox.setChecked(smsEnabled);
            sharedPreferences.edit().putBoolean("is_on_sms", smsEnabled).commit();
        }
    }

    /**
     * Routes the result by request code. After the super call, codes other than 2 and 3 are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        super.onRequestPermissionsResult(requestCode, permissions, result);
        if (2 == requestCode) {
            handleCallPermissionResults(SettingActivity.this, permissions, result);
        } else if (3 == requestCode) {
            handleSmsPermissionResults(SettingActivity.this, permissions, result);
        }
    }

    /**
     * Walks the result array by index, using the same index for permissions. A granted entry flips
     * callEnabled and saves it, just like the direct toggle. A denied entry shows a dialog
     * instead. If the request was interrupted and result is empty, the loop body never runs and
     * the flag stays as it was.
     */
    private void handleCallPermissionResults(final Activity activity, final String[] permissions, int[] result) {
        for (int i = 0; i < result.length; i++) {
            if (result[i] == PackageManager.PERMISSION_GRANTED) {
                if (callEnabled) {
                    callEnabled = false;
                } else {
                    callEnabled = true;
                }
                settingCallCheckbox.setChecked(callEnabled);
                sharedPreferences.edit().putBoolean("is_on_call", callEnabled).commit();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
                dialog.setTitle(getString(R.string.tip));
                dialog.setIcon(R.drawable.logo);
                dialog.setMessage(getString(R.string.phone_pemission_tip));

                // The loop index is copied into a final local so the listener can look up the
                // denied permission later.
                final int index = i;
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A rationale is still offered when the user denied without choosing
                        // "don't ask again", so the permission is requested again. Otherwise it
                        // can only be granted from the screen that getPermissionSettingsIntent
                        // opens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {

                            requestPermissionOrToggle(activity, FlashConstants.PHONE_STATE_PERMISSION, 2);

                        } else {
                            startActivity(getPermissionSettingsIntent());
                        }
                    }
                });

                dialog.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit leaves callEnabled unchanged and rewrites the box and the
                        // preference with its current value.
                        settingCallCheckbox.setChecked(callEnabled);
                        sharedPreferences.edit().putBoolean("is_on_call", callEnabled).commit();
                    }
                });
                // The dialog cannot be dismissed, so the user must pick OK or Exit.
                dialog.setCancelable(false);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Same flow as handleCallPermissionResults, but for smsEnabled, the is_on_sms key, the SMS tip
     * text and request code 3.
     */
    private void handleSmsPermissionResults(final Activity activity, final String[] permissions, int[] result) {
        for (int i = 0; i < result.length; i++) {
            if (result[i] == PackageManager.PERMISSION_GRANTED) {
                if (smsEnabled) {
                    smsEnabled = false;
                } else {
                    smsEnabled = true;
                }
                settingSmsCheckbox.setChecked(smsEnabled);
                sharedPreferences.edit().putBoolean("is_on_sms", smsEnabled).commit();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
                dialog.setTitle(getString(R.string.tip));
                dialog.setIcon(R.drawable.logo);
                dialog.setMessage(getString(R.string.sms_pemission_tip));

                final int index = i;
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {

                            requestPermissionOrToggle(activity, FlashConstants.SMS_PERMISSION, 3);

                        } else {
                            startActivity(getPermissionSettingsIntent());
                        }
                    }
                });

                dialog.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit keeps smsEnabled as it is and resets the box and the stored value
                        // to match it.
                        settingSmsCheckbox.setChecked(smsEnabled);
                        sharedPreferences.edit().putBoolean("is_on_sms", smsEnabled).commit();
                    }
                });
                dialog.setCancelable(false);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, so the purchase action no longer reaches
        // this activity once it is torn down.
        unregisterActionReceiver();
        super.onDestroy();
    }
}
