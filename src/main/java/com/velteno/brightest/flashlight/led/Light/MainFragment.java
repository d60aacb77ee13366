/*
 * Shows the flashlight's home screen: a switch that toggles the flash through the bound
 * PhoneStateService's controller, tiles that open the alarm, compass and screen activities or the
 * SOS fragment, and a settings icon. onCreateView binds the views, takes MainActivity as context,
 * then builds the click sound and the settings interstitial, so these steps must run in that
 * order. On Lollipop and later a tile tap uses a shared-element transition and swaps the tile icon
 * for a return image, which a delayed runnable restores a second later. After a switch tap,
 * updateSwitchState recolors the screen from the camera's real flash mode. The sound pool is freed
 * in onDestroy and the view bindings in onDestroyView.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velteno.brightest.flashlight.led.Light.util.CameraHelper;

import common.Moreapp.core.util.MoreAppUtils;

import java.util.HashMap;

public class MainFragment extends Fragment {
    private SoundPool soundPool;
    private MainActivity mainActivity;
    private Unbinder unbinder;
    private View rootView;

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.main_grid_alarm_item_img)
    ImageView mainGridAlarmItemImg;
    @BindView(R.id.main_grid_alarm_item_layout)
    LinearLayout mainGridAlarmItemLayout;
    @BindView(R.id.main_grid_compass_item_container)
    LinearLayout mainGridCompassItemContainer;
    @BindView(R.id.main_grid_compass_item_img)
    ImageView mainGridCompassItemImg;
    @BindView(R.id.main_grid_compass_item_layout)
    LinearLayout mainGridCompassItemLayout;
    @BindView(R.id.main_grid_compass_item_text)
    TextView mainGridCompassItemText;
    @BindView(R.id.main_grid_screen_item_container)
    LinearLayout mainGridScreenItemContainer;
    @BindView(R.id.main_grid_screen_item_img)
    ImageView mainGridScreenItemImg;
    @BindView(R.id.main_grid_screen_item_layout)
    LinearLayout mainGridScreenItemLayout;
    @BindView(R.id.main_grid_sos_item_container)
    LinearLayout mainGridSosItemContainer;
    @BindView(R.id.main_grid_sos_item_img)
    ImageView mainGridSosItemImg;
    @BindView(R.id.main_grid_sos_item_layout)
    LinearLayout mainGridSosItemLayout;
    @BindView(R.id.main_grid_sos_item_tv)
    TextView mainGridSosItemTv;
    @BindView(R.id.main_green_part_layout)
    LinearLayout mainGreenPartLayout;
    @BindView(R.id.main_switch_button_img)
    ImageView mainSwitchButtonImg;
    @BindView(R.id.white_part_layout)
    FrameLayout whitePartLayout;


    /**
     * Restores the alarm tile icon 1000 ms after AlarmActivity starts; the null check matters
     * because onDestroyView may have unbound and nulled the field before this runs.
     */
    Runnable alarmResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mainGridAlarmItemImg) {
                mainGridAlarmItemImg.setBackgroundResource(R.drawable.home_button_icon01);
            }
        }
    };
    /**
     * Same delayed restore for the compass tile icon.
     */
    Runnable compassResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mainGridCompassItemImg) {
                mainGridCompassItemImg.setBackgroundResource(R.drawable.home_button_icon02);
            }
        }
    };
    /**
     * Shared element for the SOS transition: the same view as mainGridSosItemImg, found directly
     * and given the transition name that the SOS branch of onClick passes to addSharedElement.
     */
    public View shareSosImg;
    /**
     * Maps a local key to a SoundPool sound ID; key 0 is the switch click, loaded in initSoundPool
     * and played in onClick.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    /**
     * Same delayed restore for the screen tile icon.
     */
    Runnable screenResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mainGridScreenItemImg) {
                mainGridScreenItemImg.setBackgroundResource(R.drawable.home_button_icon04);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initViews, which uses bound fields such as whitePartLayout and
        // mainSwitchButtonImg.
        unbinder = ButterKnife.bind(this, rootView);
        // Set before initSoundPool and the click handlers, which use it as context and reach
        // phoneService and the shared interstitial through it.
        mainActivity = (MainActivity) getActivity();
        initViews();
        initSoundPool();
        initAds();
        // Transition classes exist only from Lollipop on, so older devices skip the shared-element
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition trans = TransitionInflater.from(mainActivity).inflateTransition(R.transition.image_transform);
            setSharedElementEnterTransition(trans);
            setSharedElementReturnTransition(trans);
        }
        return rootView;
    }

    private void initSoundPool() {
        // Creating the pool only when it is null means a second onCreateView on the same instance
        // reuses the existing pool instead of building another.
        if (null == soundPool) {
            // One simultaneous stream on the system audio stream; the ID returned by load is
            // stored under key 0.
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            soundIds.put(0, soundPool.load(mainActivity, R.raw.switch_in, 1));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the pool when the fragment goes; initSoundPool makes a new one if it comes back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears every bound field and the tile click listeners; unbinder is nulled because
        // a second unbind throws.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    private void initViews() {
        // add_layout is hidden on devices older than KitKat.
        if (!CameraHelper.isKitKatOrLater()) {
            rootView.findViewById(R.id.add_layout).setVisibility(View.GONE);
        }
        // If an interstitial is ready, it is shown and its listener's onAdClosed() opens
        // SettingActivity afterwards. Otherwise settings open at once, so a tap always ends in
        // settings.
        rootView.findViewById(R.id.main_setting_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitialAd can be null if initAds failed, so it is checked before isLoaded.
                if (MoreAppUtils.isAdsEnabled(getActivity())&& null != interstitialAd
                    && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                } else {
                    startActivity(new Intent(mainActivity, SettingActivity.class));
                }

            }
        });
        // The starting look matches the non-off branch of updateSwitchState; the first switch tap
        // redraws from the actual flash mode.
        whitePartLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        mainSwitchButtonImg.setImageResource(R.drawable.switch_selector);
        shareSosImg = rootView.findViewById(R.id.main_grid_sos_item_img);
        ViewCompat.setTransitionName(shareSosImg, "share_sos_img");

    }

    /**
     * Bound by the view binding to five views. The three activity tiles follow one pattern and
     * differ only in target activity, icon field, transition name and reset runnable.
     */
    @OnClick({R.id.main_grid_compass_item_layout, R.id.main_grid_alarm_item_layout, R.id.main_grid_sos_item_layout, R.id.main_grid_screen_item_layout, R.id.main_switch_button_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_grid_alarm_item_layout:
                Intent intent = new Intent(mainActivity, AlarmActivity.class);
                // Below Lollipop the activity starts plainly; otherwise the icon becomes
                // return_selector, the tile image is the shared element share_alarm_img, and
                // alarmResetRunnable restores the icon after 1000 ms.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent);
                } else {
                    mainGridAlarmItemImg.setBackgroundResource(R.drawable.return_selector);
                    ActivityOptions options = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        options = ActivityOptions
                                .makeSceneTransitionAnimation(mainActivity,
                                        mainGridAlarmItemImg,
                                        "share_alarm_img");
                        startActivity(intent, options.toBundle());
                    }
                    // The Handler is created on the main thread inside a click, so the reset runs
                    // on the UI thread.
                    new Handler().postDelayed(alarmResetRunnable, 1000);
                }
                break;
            case R.id.main_grid_compass_item_layout:
                // Compass and screen taps show MainActivity's interstitial when one is loaded,
                // then start their activity either way; the alarm tile shows no ad.
                if (MoreAppUtils.isAdsEnabled(getActivity()) && null != mainActivity.interstitialAd && mainActivity.interstitialAd.isLoaded()) {
                    mainActivity.interstitialAd.show();
                }
                Intent compassIntent = new Intent(mainActivity, CompassActivity.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(compassIntent);
                } else {
                    mainGridCompassItemImg.setBackgroundResource(R.drawable.return_selector);
                    ActivityOptions options = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        options = ActivityOptions
                                .makeSceneTransitionAnimation(mainActivity,
                                        mainGridCompassItemImg,
                                        "share_compass_img");
                        startActivity(compassIntent, options.toBundle());
                    }
                    new Handler().postDelayed(compassResetRunnable, 1000);
                }
                break;
            case R.id.main_grid_screen_item_layout:
                if (MoreAppUtils.isAdsEnabled(getActivity()) && null != mainActivity.interstitialAd && mainActivity.interstitialAd.isLoaded()) {
                    mainActivity.interstitialAd.show();
                }
                Intent screenIntent = new Intent(mainActivity, ScreenActivity.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(screenIntent);
                } else {
                    mainGridScreenItemImg.setBackgroundResource(R.drawable.return_selector);
                    ActivityOptions options = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        options = ActivityOptions
                                .makeSceneTransitionAnimation(mainActivity,
                                        mainGridScreenItemImg,
                                        "share_screen_img");
                        startActivity(screenIntent, options.toBundle());
                    }
                    new Handler().postDelayed(screenResetRunnable, 1000);
                }
                break;

            case R.id.main_grid_sos_item_layout:
                // Opens the SOS fragment in a transaction that carries shareSosImg as the shared
                // element, under the name set in initViews.
                mainActivity.showSosFragment(mainActivity.getSupportFragmentManager().beginTransaction().addSharedElement(shareSosImg, "share_sos_img"));
                break;
            case R.id.main_switch_button_img:
                // The switch toggles first, then the UI is redrawn from the camera's actual flash
                // mode, so the picture follows the controller's result rather than the tap. Until
                // the service is bound and the camera permission granted there is no controller.
                if (null == mainActivity.phoneService || null == mainActivity.phoneService.callController) {
                    break;
                }
                mainActivity.phoneService.callController.toggle();
                // soundEnabled is read from MainActivity on each tap, so a changed setting applies
                // to the next press.
                if (mainActivity.soundEnabled) {
                    soundPool.play(soundIds.get(0), 1, 1, 0, 0, 1);
                }
                updateSwitchState();
                // The ad comes after the toggle and redraw, so the flash state has already changed
                // when it covers the screen.
                if (MoreAppUtils.isAdsEnabled(getActivity()) && null != mainActivity.interstitialAd && mainActivity.interstitialAd.isLoaded()) {
                    mainActivity.interstitialAd.show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * The fragment's own interstitial, separate from MainActivity.interstitialAd; only the
     * settings icon uses it.
     */
    InterstitialAd interstitialAd;
    /**
     * Any exception while creating or loading the ad is caught and dropped, which can leave
     * interstitialAd null; the settings click then opens settings directly.
     */
    private void initAds() {try{
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The same request is loaded again so a fresh ad is ready for the next settings
                // tap, and settings open here because the tap that showed the ad did not open
                // them.
                interstitialAd.loadAd(adRequest);
                MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), SettingActivity.class));
            }

            @Override
            public void onAdLoaded() {
                Log.d("TEST", "onAdLoaded");
            }
        });}catch (Exception e){}
    }

    /**
     * Needs mainActivity.phoneService and its callController to be non-null; in this file only the
     * switch branch calls it, after checking both. With no camera nothing changes; FLASH_MODE_OFF
     * selects the off image and one color set, and any other mode selects the other image and set.
     */
    public void updateSwitchState() {
        if (null != mainActivity.phoneService.callController.camera) {
            if (mainActivity.phoneService.callController.camera.getParameters().getFlashMode().equals(
                    Camera.Parameters.FLASH_MODE_OFF)) {
                mainSwitchButtonImg.setImageResource(R.drawable.switch_off_selector);
                mainGreenPartLayout.setBackgroundColor(Color.parseColor("#FF5722"));
                mainLayout.setBackgroundColor(Color.parseColor("#FF5722"));
                whitePartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                mainSwitchButtonImg.setImageResource(R.drawable.switch_selector);
                mainGreenPartLayout.setBackgroundColor(Color.parseColor("#FF7043"));
                mainLayout.setBackgroundColor(Color.parseColor("#FF7043"));
                whitePartLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
        }
    }
}
