/*
 * Starts the main flashlight screen: it reads the sound setting, adds MainFragment and, when ads
 * are enabled, loads an interstitial that reloads itself after each close. Once PhoneStateService
 * is bound, it checks the camera permissions. If all of them are granted, it sets up the surface
 * view and opens the camera through phoneService.callController; otherwise it asks the system and
 * handles the answer under request code 1. The same two fragment instances are swapped in and out
 * for SOS mode, and back from SOS resets the controller's strobe state. On destroy, it stops the
 * flash and drops the controller.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velteno.brightest.flashlight.led.Light.util.FlashConstants;
import com.velteno.brightest.flashlight.led.Light.app.FlashLightBaseActivity;

import common.Moreapp.core.util.MoreAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It hosts MainFragment or SosFragment in R.id.container, requests the camera
 * permission once the phone service is bound, and shows ads only when MoreAppUtils.isAdsEnabled allows.
 */
public class MainActivity extends FlashLightBaseActivity {

    /**
     * Read from the is_open_sound preference with the same default of true, and re-read on every
     * resume.
     */
    public boolean soundEnabled = true;
    /**
     * Set by showSosFragment and cleared by hideSosFragment; onBackPressed uses it to choose
     * between leaving SOS and finishing.
     */
    private boolean sosShown = false;
    /**
     * These fragment instances are created once and reused on every swap, so each replace puts
     * back the same objects.
     */
    private MainFragment mainFragment = new MainFragment();
    private SosFragment sosFragment = new SosFragment();
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentLayout, because window features must be
        // requested before any content is added.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main);


        loadSoundSetting();
        showMainFragment();


        // Any exception during interstitial setup is caught and ignored, so the screen still opens
        // without that ad.
        if (MoreAppUtils.isAdsEnabled(this)) {
            try {
                interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

                final AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);


                // The same AdRequest is reused for the reload in onAdClosed().
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Loads the next interstitial as soon as one is closed, so another is
                        // ready without waiting.
                        interstitialAd.loadAd(adRequest);

                    }

                    /** Called when an ad is loaded. */
                    @Override
                    public void onAdLoaded() {
                        Log.d("TEST", "onAdLoaded");


                    }

                    /** Called when an ad is shown. */
                    @Override
                    public void onAdOpened() {
                        Log.d("TEST", "onAdOpened");

                    }
                });
            } catch (Exception e) {

            }
        }

    }

    /**
     * Permission checking waits for this callback because the all-granted path calls
     * phoneService.ensureController and uses its callController. Request code 1 is the only code
     * onRequestPermissionsResult acts on.
     */
    @Override
    public void onPhoneServiceBound(PhoneStateService service) {
        // 绑定服务的回调方法
        // 确保拥有相机权限
        requestPermissions(this, FlashConstants.CAMERA_PERMISSION, 1);
    }

    //广告
    public LinearLayout adContainer;

    /**
     * Called from every onResume. The container is shown or hidden from MoreAppUtils.isAdsEnabled, and
     * no request is sent while ads are off.
     */
    public void setupAdBanner() {
        // A new banner is built on every resume; the lines below destroy and replace the old one.
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer = findViewById(R.id.googlead);
        // The banner of the previous resume is destroyed and replaced, so only one stays.
        if (adContainer.getChildCount() > 0) {
            ((AdView) adContainer.getChildAt(0)).destroy();
        }
        adContainer.removeAllViews();
        adContainer.addView(mAdView);
        // The container is hidden when ads are off, and in that case loadAd below is never called.
        if (MoreAppUtils.isAdsEnabled(this)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


                // Rechecked on load, so a change in isAdsEnabled after the request still hides
                // the banner.
                if (MoreAppUtils.isAdsEnabled(MainActivity.this)) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }

        });
        if (MoreAppUtils.isAdsEnabled(this)) {
            mAdView.loadAd(adRequest);
        }
    }


    private void loadSoundSetting() {
        // Defaults to true when the preference has never been saved.
        soundEnabled = sharedPreferences.getBoolean("is_open_sound", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here so a change made while this activity was paused takes effect.
        soundEnabled = sharedPreferences.getBoolean("is_open_sound", true);
        setupAdBanner();
    }

    /**
     * 如果有权限，就会开启相机，否则向系统请求缺少的权限<br>
     * 注意：监听Android系统的权限请求结果的方法--onRequestPermissionsResult()
     */
    private void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only permissions not yet granted are collected, so an empty list means every requested
        // permission is held.
        List<String> requests = new ArrayList<String>();
        for (String permission : permissions) {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requests.add(permission);
            }
        }
        if (requests.isEmpty()) {
            // This is the same camera start-up as the all-granted case in handlePermissionResult.
            // ensureController runs first, and openCamera is skipped if callController is still
            // null.
            initSurfaceView(R.id.main_surface_view);

            phoneService.ensureController();
            if (phoneService.callController != null)
                phoneService.callController.openCamera();

        } else {
            String[] permissionsRequests = new String[requests.size()];
            for (int i = 0; i < requests.size(); i++) {
                permissionsRequests[i] = requests.get(i);
            }

            // The request is asynchronous; the answer arrives in onRequestPermissionsResult with
            // the same requestCode.
            android.support.v4.app.ActivityCompat.requestPermissions(activity, permissionsRequests, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the camera request, is handled; other codes stop at the super call.
        if (1 == requestCode) {
            handlePermissionResult(this, permissions, grantResults);
        }
    }

    private void handlePermissionResult(Activity activity, String[] permissions, int[] grantResults) {

        // result counts the granted entries. Each denied entry shows its own dialog, and the
        // camera opens once below when every entry was granted.
        int result = 0;
        // For example, with two entries and one denied, result ends at 1, so one dialog is shown
        // and the camera is not opened.
        for (int i = 0; i < grantResults.length; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result++;

            } else {

                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.tip));
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.setMessage(getString(R.string.pemission_tip));
                // Copied to a final local so the dialog listener can read the index of the denied
                // entry.
                final int index = i;
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // shouldShowRequestPermissionRationale returns false after a "don't ask
                        // again" denial, so the user is sent to the settings screen and this
                        // activity finishes. Otherwise, the full camera request is made again.
                        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                            requestPermissions(activity, FlashConstants.CAMERA_PERMISSION, 1);
                        } else {
                            startActivity(getPermissionSettingsIntent());
                            finish();
                        }
                    }
                });
                dialog.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // Not cancelable, so the user has to choose between asking again (or opening
                // settings) and exiting.
                dialog.setCancelable(false);
                dialog.create().show();

            }

        }

        // Compares the count of grants with the number of answers.
        if (result == grantResults.length) {
            initSurfaceView(R.id.main_surface_view);

            phoneService.ensureController();
            if (phoneService.callController != null)
                phoneService.callController.openCamera();
        }


    }

    /**
     * 显示主界面Fragment
     */
    private void showMainFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mainFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 显示SOS界面Fragment
     */
    public void showSosFragment(FragmentTransaction beginTransaction) {
        // Not added to the back stack; leaving SOS is handled by onBackPressed through sosShown.
        // enterSos uses callController, which must be set by this point.
        beginTransaction.replace(R.id.container, sosFragment)
                .commit();
        sosShown = true;
        phoneService.callController.enterSos();
    }

    /**
     * 隐藏SOS界面Fragment
     */
    public void hideSosFragment(FragmentTransaction beginTransaction) {
        beginTransaction.replace(R.id.container, mainFragment)
                .commit();
        sosShown = false;
    }

    @Override
    public void onBackPressed() {

        // Leaving SOS shows MainFragment again, clears strobeMode and running, and restores the
        // controller's state. Outside SOS, back finishes the activity, and the back-stack entry
        // from showMainFragment is never popped.
        if (sosShown) {
            hideSosFragment(getSupportFragmentManager().beginTransaction());
            phoneService.callController.strobeMode = false;
            phoneService.callController.running = false;
            phoneService.callController.restoreState();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //停止闪光并释放控制器
    @Override
    protected void onDestroy() {
        // stopFlash runs while callController is still set; the reference is cleared only
        // afterwards.
        stopFlash();
        phoneService.callController = null;
        super.onDestroy();

    }

}
