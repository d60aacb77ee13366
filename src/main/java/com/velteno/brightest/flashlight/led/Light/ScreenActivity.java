/*
 * Turns the screen into a single-colour light whose colour and window brightness are set by touch.
 * onCreate restores the saved colour index and builds a GestureDetector whose listener maps
 * vertical swipes to window brightness, horizontal swipes to the next or previous colour, and
 * single taps to showing or hiding a grid of swatches. The activity and that listener share
 * colorIndex, gridVisible, canSwitchColor and originalBrightness, while ColorAdapter mirrors
 * colorIndex as its marked swatch. onDestroy saves the colour index and the first-launch flag for
 * the next start.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.velteno.brightest.flashlight.led.Light.util.CameraHelper;
import com.velteno.brightest.flashlight.led.Light.util.FlashConstants;
import com.velteno.brightest.flashlight.led.Light.app.BaseActivity;

/**
 * The activity for Screen Light feature.
 */
public class ScreenActivity extends BaseActivity {

    // <editor-fold desc="Declare variables">

    @BindView(R.id.activity_screen_gridview)
    GridView activityScreenGridview;
    @BindView(R.id.activity_screen_main_layout)
    LinearLayout activityScreenMainLayout;
    @BindView(R.id.activity_screen_return_img)
    ImageView activityScreenReturnImg;
    @BindView(R.id.activity_screen_tip_layout)
    LinearLayout activityScreenTipLayout;

    private boolean showTip = true;
    /**
     * Minimum gap in milliseconds between two colour changes made by swiping.
     */
    private long switchDelayMs = 500;

    /**
     * Index into FlashConstants.COLORS of the current background, shared by the grid, the swipes
     * and the saved preference.
     */
    private int colorIndex = 0;
    private boolean canSwitchColor = true;

    private ColorAdapter colorAdapter;
    private Toast brightnessToast;
    private boolean adjustingBrightness = false;
    /**
     * Tracks the grid's intended state, not its actual visibility: it turns false before the
     * fade-out ends.
     */
    private boolean gridVisible = false;
    /**
     * -1 means no brightness has been captured for the current swipe; adjustBrightness fills it
     * and resetBrightness clears it.
     */
    private float originalBrightness = -1.0f;
    private GestureDetector gestureDetector = null;

    // </editor-fold>

    // <editor-fold desc="Activity's lifecycle callbacks">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate content layout resource
        setContentLayout(R.layout.activity_screen);

        // Setup animation for launching this activity
        setupTransition();

        // Must run before any touch arrives, because onTouchEvent calls the gesture detector
        // created here without a null check.
        setupViews();

        // Hide the tip after 8 seconds for first launching this activity
        boolean isFirstLaunch = sharedPreferences.getBoolean("is_first_lanuch_activity_screen", true);
        // On a first launch the tip stays for 8 s, then hideTipRunnable hides it and stores the
        // seen flag; on later launches it is hidden at once.
        if (isFirstLaunch) {
            new Handler().postDelayed(hideTipRunnable, 8000);
        } else {
            activityScreenTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the index that setupViews reads back and marks the tip as seen, so the next launch
        // restores the colour and hides the tip at once.
        super.onDestroy();

        // Store the user's settings
        sharedPreferences.edit().putInt("screen_color_index_key", colorIndex).commit();
        sharedPreferences.edit().putBoolean("is_first_lanuch_activity_screen", false).commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Every event goes to the detector first; only an up event it did not consume clears the
        // captured brightness, so the next vertical swipe starts from the level the last swipe
        // left on the window.
        if (gestureDetector.onTouchEvent(event)) {
            result = true;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            resetBrightness();
        }
        return result || super.onTouchEvent(event);
    }
    // </editor-fold>

    // <editor-fold desc="Setup basic views">

    private void setupTransition() {
        // Shared-element transitions need API 21; the inflated change-bounds transition is set to
        // 500 ms and is not installed when CameraHelper.isNexusDevice() returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setup animation
            Transition sharedElementTransition = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
            sharedElementTransition.setDuration(500);
            if (!CameraHelper.isNexusDevice()) {
                getWindow().setSharedElementEnterTransition(sharedElementTransition);
                getWindow().setSharedElementReturnTransition(sharedElementTransition);
            }
        }
    }

    /**
     * Posted 50 ms after the return icon is swapped, so the swapped icon can appear before
     * finishAfterTransition plays the return transition; below Lollipop callers finish directly
     * instead.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //返回时
                finishAfterTransition();
            }
        }
    };

    private void setupViews() {
        // Setup view
        colorIndex = sharedPreferences.getInt("screen_color_index_key", 0);
        // The saved index is used directly on COLORS, so it must lie within that array; the
        // default 0 picks the first colour.
        activityScreenMainLayout.setBackgroundColor(Color.parseColor(FlashConstants.COLORS[colorIndex]));
        gestureDetector = new GestureDetector(this, new BrightnessGestureListener());

        colorAdapter = new ColorAdapter();
        // Starts the adapter at the restored colour so the grid marks it the first time it is
        // shown.
        colorAdapter.setSelectedIndex(colorIndex);
        activityScreenGridview.setAdapter(colorAdapter);
        activityScreenGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid pick updates the shared index and the mark, hides the grid at once
                // without a fade, then reveals the new colour from the tapped swatch.
                colorIndex = position;
                colorAdapter.setSelectedIndex(position);
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(FlashConstants.COLORS[colorIndex]));
                activityScreenGridview.setVisibility(View.GONE);
                gridVisible = false;
                playRevealAnimation(activityScreenMainLayout, view);
            }
        });

        activityScreenReturnImg.setOnClickListener(this);
    }

    // Reveals the picked colour in a circle that grows from the tapped swatch
    private void playRevealAnimation(View layout, View swatch) {
        // Circular reveal needs API 21 and a view attached to a window; otherwise the colour just
        // changes without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && layout.isAttachedToWindow()) {
            int[] layoutPosition = new int[2];
            int[] swatchPosition = new int[2];
            layout.getLocationInWindow(layoutPosition);
            swatch.getLocationInWindow(swatchPosition);
            // Centre of the swatch in the layout's coordinates: layout at (0,100) and a 200x200
            // swatch at (300,700) give (400,700).
            int centerX = swatchPosition[0] - layoutPosition[0] + swatch.getWidth() / 2;
            int centerY = swatchPosition[1] - layoutPosition[1] + swatch.getHeight() / 2;
            // The layout's diagonal is the farthest any corner can be from a centre inside it, so
            // the circle ends covering the whole layout; 1080x1920 gives about 2203.
            float radius = (float) Math.hypot(layout.getWidth(), layout.getHeight());
            ViewAnimationUtils.createCircularReveal(layout, centerX, centerY, 0, radius).start();
        }
    }

    // </editor-fold>

    // <editor-fold desc="Handle event">

    // Forget the brightness captured at the start of a swipe
    private void resetBrightness() {
        // -1 is the not-captured marker that adjustBrightness checks before reading the window's
        // brightness.
        originalBrightness = -1;

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == activityScreenReturnImg) {
            // If the color grid is shown, hide it instead of leaving the page
            if (gridVisible) {
                // The flag drops before the 500 ms fade starts; the grid only becomes GONE when
                // the fade ends.
                gridVisible = false;
                AlphaAnimation animation_from_show_to_gone = new AlphaAnimation(1.0f, 0.0f);
                animation_from_show_to_gone.setDuration(500);
                animation_from_show_to_gone.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activityScreenGridview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                activityScreenGridview.startAnimation(animation_from_show_to_gone);
            } else {

                //返回时
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Below Lollipop the activity ends at once; from Lollipop on, the icon
                    // switches to its pressed image and finishRunnable runs 50 ms later.
                    finish();
                } else {
                    activityScreenReturnImg.setBackgroundResource(R.drawable.home_button_icon04);
                    new Handler().postDelayed(finishRunnable, 50);
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the return image, the back key leaves even while the grid is shown, using the
        // same icon swap and delayed finishRunnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //返回时
        activityScreenReturnImg.setBackgroundResource(R.drawable.home_button_icon04);
        new Handler().postDelayed(finishRunnable, 50);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs 8 s after a first launch; the null check covers the view fields having been cleared,
     * and the stored flag keeps the tip hidden on later launches.
     */
    Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (activityScreenTipLayout != null) {
                activityScreenTipLayout.setVisibility(View.GONE);
            }
            sharedPreferences.edit().putBoolean(
                    "is_first_lanuch_activity_screen", false).commit();
        }
    };

    // </editor-fold>

    // <editor-fold desc="ColorAdapter">

    private class ColorAdapter extends BaseAdapter {

        /**
         * Placeholder until setupViews passes in the restored colour index.
         */
        private int selectedIndex = FlashConstants.COLORS.length - 1;

        @Override
        public int getCount() {
            return FlashConstants.COLORS.length;
        }

        @Override
        public Object getItem(int position) {
            return FlashConstants.COLORS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item for every position and does not reuse convertView.
            convertView = LayoutInflater.from(ScreenActivity.this).inflate(R.layout.screen_gridview_item, null);
            // Use the color swatch as the item's background
            ImageView img = convertView.findViewById(R.id.screen_gridview_item_img);
            // DRAWABLES is read with the same position as COLORS, so it needs at least getCount()
            // entries.
            img.setBackgroundResource(FlashConstants.DRAWABLES[position]);
            // Mark only the selected item
            img.setImageBitmap(null);
            if (position == selectedIndex) {
                img.setImageResource(R.drawable.subpage4_screen_light_selected);
            }
            return convertView;
        }

        /**
         * Only records the index; the grid shows the new mark once onSingleTapUp calls
         * notifyDataSetInvalidated when showing it.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    // </editor-fold>

    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Reopens colour switching after switchDelayMs; a continuous horizontal drag calls
         * onScroll many times, so this limits it to one colour step per 500 ms.
         */
        Runnable resetSwitchRunnable = new Runnable() {
            @Override
            public void run() {
                canSwitchColor = true;
            }
        };

        private Handler handler = new Handler();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Toggle the color grid
            if (gridVisible) {
                gridVisible = false;
                AlphaAnimation animation_from_show_to_gone = new AlphaAnimation(1.0f, 0.0f);
                animation_from_show_to_gone.setDuration(500);
                animation_from_show_to_gone.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activityScreenGridview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                activityScreenGridview.startAnimation(animation_from_show_to_gone);
            } else {
                // The grid is made visible before its fade-in, and the adapter is invalidated so a
                // colour changed by swiping while the grid was hidden is marked.
                gridVisible = true;
                //显示选对话
                activityScreenGridview.setVisibility(View.VISIBLE);
                AlphaAnimation animation_from_gone_to_show = new AlphaAnimation(0.0f, 1.0f);
                animation_from_gone_to_show.setDuration(500);
                activityScreenGridview.startAnimation(animation_from_gone_to_show);
                colorAdapter.notifyDataSetInvalidated();
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Guard against missing motion events
            try {
                // e1 is the down event that began the gesture, so distances are measured from
                // where the finger first landed, not from the previous scroll step.
                float x1 = e1.getX();
                float y1 = e1.getY();

                int x2 = (int) e2.getX();
                int y2 = (int) e2.getY();

                Display display = getWindowManager().getDefaultDisplay();
                int widthPixels = display.getWidth();
                int heightPixels = display.getHeight();

                // Vertical movement takes precedence: more than 100 px vertically changes
                // brightness, otherwise more than 100 px horizontally changes colour, and smaller
                // moves do nothing.
                if (Math.abs(y1 - y2) > 100) {
                    // Upward swipes give a positive delta as a fraction of screen height: moving
                    // from y 1500 to 1100 on a 2000 px screen gives 0.2.
                    float deltaBrightNess = (y1 - y2) / heightPixels;
                    adjustBrightness(deltaBrightNess);
                } else if (Math.abs(x1 - x2) > 100) {
                    float deltaX = x1 - x2;
                    // A rightward drag (x2 greater than x1) moves to the next colour, a leftward
                    // one to the previous.
                    if (deltaX < 0) {
                        // Switch to next color
                        switchToNextColor();
                    } else {
                        // Switch to previous color
                        switchToPreviousColor();
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        private void switchToNextColor() {
            if (canSwitchColor) {
                // Wraps around: from the last index the next colour is index 0, and from index 0
                // the previous one is the last.
                if (colorIndex < FlashConstants.COLORS.length - 1) {
                    colorIndex++;
                } else {
                    colorIndex = 0;
                }
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(FlashConstants.COLORS[colorIndex]));
                canSwitchColor = false;
                colorAdapter.setSelectedIndex(colorIndex);
                // Switching stays locked until resetSwitchRunnable runs on this handler.
                handler.postDelayed(resetSwitchRunnable, switchDelayMs);
            }
        }

        private void switchToPreviousColor() {
            if (canSwitchColor) {
                if (colorIndex == 0) {
                    colorIndex = FlashConstants.COLORS.length - 1;
                } else {
                    colorIndex--;
                }
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(FlashConstants.COLORS[colorIndex]));
                canSwitchColor = false;
                colorAdapter.setSelectedIndex(colorIndex);
                handler.postDelayed(resetSwitchRunnable, switchDelayMs);
            }
        }

        private void adjustBrightness(float delta) {
            // Cancels the previous toast so repeated scroll steps show one updated value instead
            // of a queue.
            if (brightnessToast != null) {
                brightnessToast.cancel();
                brightnessToast = null;
            }

            if (!adjustingBrightness) {
                adjustingBrightness = true;
                // The base level is captured once per swipe, so every step applies the total delta
                // from the swipe's start rather than adding deltas up.
                if (originalBrightness < 0) {
                    // A negative value means the window follows the system brightness; this and 0
                    // both fall back to 0.5.
                    originalBrightness = getWindow().getAttributes().screenBrightness;
                    // Fall back to half brightness when the window uses the system default
                    if (originalBrightness <= 0) {
                        originalBrightness = 0.5f;
                    }
                    if (originalBrightness < 0.01f) {
                        originalBrightness = 0.01f;
                    }
                }
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // With a base of 0.5 and a delta of 0.2 the window gets 0.7, shown as 70%.
                layoutParams.screenBrightness = originalBrightness + delta;

                // Clamp to the valid range
                if (layoutParams.screenBrightness > 1.0f) {
                    // From 0.5, a delta of 0.7 gives 1.2, cut to 1.0; a delta of -0.6 gives -0.1,
                    // raised to 0.01 and shown as 1%.
                    layoutParams.screenBrightness = 1.0f;
                } else if (layoutParams.screenBrightness < 0.01f) {
                    layoutParams.screenBrightness = 0.01f;
                }
                // Writing the parameters back is what applies the new brightness, and it affects
                // this window only.
                getWindow().setAttributes(layoutParams);

                // Show brightness on Toast
                brightnessToast = Toast.makeText(ScreenActivity.this, getString(R.string.brightness) + ":" + String.valueOf((int) (layoutParams.screenBrightness * 100)) + "%", Toast.LENGTH_SHORT);
                // The int cast truncates the percentage, so 0.455 shows as 45%.
                brightnessToast.setDuration(Toast.LENGTH_SHORT);
                brightnessToast.show();
            }

            adjustingBrightness = false;
        }
    }
}
