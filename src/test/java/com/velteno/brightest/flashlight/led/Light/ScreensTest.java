/*
 * Exercises the alarm, compass and screen-light screens. A tile on the main screen is clicked, the
 * intent it started is captured, and the target activity is built from that intent. Time moves
 * only through the main looper's idleFor, so animations and delayed tasks posted there run in step
 * with the test. Sensor events, touch gestures and the stored colour index drive the compass dial,
 * colour swipes, brightness, and the tip that appears only on a first visit.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.velteno.brightest.flashlight.led.Light.util.FlashConstants;
import com.velteno.brightest.flashlight.led.Light.views.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs the main looper tasks that fall due within ms and moves its clock forward, so delays
     * posted on the main thread count against this advance.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a screen from its tile on the main screen, as a user does. */
    private static <T extends Activity> ActivityController<T> openFromTile(int tileId, Class<T> screen) {
        MainActivity main = Host.launch();
        Host.click(main.findViewById(tileId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Assumes a ColorDrawable background; any other background throws ClassCastException.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void alarmCyclesRedBlackBlueUntilReturn() {
        AlarmActivity alarm = openFromTile(R.id.main_grid_alarm_item_layout, AlarmActivity.class).get();
        View layout = alarm.findViewById(R.id.activity_alarm_layout);
        List<Integer> colors = new ArrayList<>();
        // 72 steps of 10 ms cover 720 ms. A colour is recorded only when it differs from the
        // previous one, so the list holds the order of the changes, not their timing.
        for (int i = 0; i < 72; i++) {
            advance(10);
            if (layout.getBackground() != null && (colors.isEmpty() || colors.get(colors.size() - 1) != colorOf(layout))) {
                colors.add(colorOf(layout));
            }
        }
        int r = Color.RED, k = Color.BLACK, b = Color.BLUE;
        // Red and black twice, blue and black twice, then red again, showing that the pattern
        // starts over.
        assertEquals(List.of(r, k, r, k, b, k, b, k, r), colors);

        alarm.findViewById(R.id.activity_alarm_return_img).performClick();
        // Return takes effect only after a short delay, hence the 60 ms advance. Once the screen
        // is finishing, the colour must stay unchanged for another second, so the cycle has
        // stopped.
        advance(60);
        assertTrue(alarm.isFinishing());
        int last = colorOf(layout);
        advance(1000);
        assertEquals(last, colorOf(layout));

        // A fresh alarm screen must close the same way through the back key.
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        again.onBackPressed();
        advance(60);
        assertTrue(again.isFinishing());
    }

    private static float dialAngle(CompassActivity compass) throws Exception {
        // rotationDegrees is private to CompassView, so the dial's current angle is read by
        // reflection.
        Field rotation = CompassView.class.getDeclaredField("rotationDegrees");
        rotation.setAccessible(true);
        return (float) rotation.get(compass.findViewById(R.id.activity_compasss_img));
    }

    @Test
    public void compassDialEasesTheShorterWayToTheHeading() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(3);
        // The sensor is added before the screen opens, so it is there when the screen registers
        // its listener.
        shadowOf(sensors).addSensor(orientation);
        ActivityController<CompassActivity> controller = openFromTile(R.id.main_grid_compass_item_layout, CompassActivity.class);
        CompassActivity compass = controller.get();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{90f, 0f, 0f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        // For two seconds, sampled every 20 ms, the angle must stay between 269 and 360. Starting
        // from 0, the dial therefore turns backwards through 359 and never forwards through 180.
        for (int i = 0; i < 100; i++) {
            advance(20);
            float angle = dialAngle(compass);
            assertTrue("through 359, not 180: " + angle, angle > 269f && angle < 360f);
        }
        // The dial settles within 1 degree of 270, which is 360 minus the heading of 90.
        assertEquals(270f, dialAngle(compass), 1f);

        // After pause, no sensor listener may remain and the looper may have no task queued, so
        // the easing stops along with the screen.
        controller.pause();
        advance(40);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        compass.onBackPressed();
        advance(60);
        assertTrue(compass.isFinishing());
    }

    @Test
    public void compassWithoutTheSensorStaysAtZero() throws Exception {
        // No sensor is added here, so after half a second the dial must still read 0.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        advance(500);
        assertEquals(0f, dialAngle(compass), 0f);
    }

    /**
     * Sends a down event, then a move only when the end point differs, then an up event 500 ms
     * after the start; equal points make a tap. The looper is drained so any handling posted by
     * the screen runs.
     */
    private static void touch(Activity activity, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        if (x1 != x2 || y1 != y2) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x2, y2, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity) {
        touch(activity, 160, 400, 160, 400);
    }

    /**
     * Stores the colour index before the screen is built, so it is in place when the screen
     * starts.
     */
    private static ScreenActivity screenWithColor(int index) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("screen_color_index_key", index).commit();
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    private static int screenColor(ScreenActivity screen) {
        return colorOf(screen.findViewById(R.id.activity_screen_main_layout));
    }

    @Test
    public void screenLightShowsPicksAndSwipesColours() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("screen_color_index_key", 3).commit();
        ActivityController<ScreenActivity> controller = openFromTile(R.id.main_grid_screen_item_layout, ScreenActivity.class);
        ScreenActivity screen = controller.get();
        // The stored index 3 sets the starting colour, and the tip layout is visible on this first
        // visit.
        assertEquals(Color.parseColor(FlashConstants.COLORS[3]), screenColor(screen));
        View tip = screen.findViewById(R.id.activity_screen_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());

        GridView grid = screen.findViewById(R.id.activity_screen_gridview);
        // A tap opens the grid of 15 swatches. The current swatch 3 is marked with the selected
        // drawable and swatch 4 shows no bitmap. A second tap hides the grid after an animation,
        // hence the 600 ms advance.
        tap(screen);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(15, grid.getAdapter().getCount());
        ImageView marked = (ImageView) grid.getAdapter().getView(3, null, grid);
        assertEquals(R.drawable.subpage4_screen_light_selected, shadowOf(marked.getDrawable()).getCreatedFromResId());
        ImageView unmarked = (ImageView) grid.getAdapter().getView(4, null, grid);
        assertTrue(unmarked.getDrawable() == null || ((BitmapDrawable) unmarked.getDrawable()).getBitmap() == null);
        tap(screen);
        advance(600);
        assertEquals(View.GONE, grid.getVisibility());

        tap(screen);
        View swatch = grid.getAdapter().getView(7, null, grid);
        // Picking swatch 7 applies its colour and closes the grid at once.
        grid.performItemClick(swatch, 7, 7);
        assertEquals(Color.parseColor(FlashConstants.COLORS[7]), screenColor(screen));
        assertEquals(View.GONE, grid.getVisibility());

        // A 200 px left-to-right swipe steps forward one colour, from 7 to 8.
        touch(screen, 50, 300, 250, 300);
        assertEquals(Color.parseColor(FlashConstants.COLORS[8]), screenColor(screen));

        // After about 8 s the tip hides. Destroying the screen stores index 8, and the next screen
        // built no longer shows the tip.
        advance(8000);
        assertEquals(View.GONE, tip.getVisibility());
        controller.pause().stop().destroy();
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(screen).getInt("screen_color_index_key", 0));
        ScreenActivity next = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.activity_screen_tip_layout).getVisibility());
    }

    @Test
    public void swipesWrapAtTheEndsAtMostOneStepPerHalfSecond() {
        // From the last index, 14, a forward swipe wraps to 0. An immediate second swipe is
        // ignored, and after 500 ms a backward swipe wraps from 0 back to 14.
        ScreenActivity last = screenWithColor(14);
        touch(last, 50, 300, 250, 300);
        assertEquals(Color.parseColor(FlashConstants.COLORS[0]), screenColor(last));
        touch(last, 50, 300, 250, 300);
        assertEquals(Color.parseColor(FlashConstants.COLORS[0]), screenColor(last));
        advance(500);
        touch(last, 250, 300, 50, 300);
        assertEquals(Color.parseColor(FlashConstants.COLORS[14]), screenColor(last));
    }

    @Test
    public void everySwatchShowsItsOwnColour() {
        ScreenActivity screen = screenWithColor(0);
        GridView grid = screen.findViewById(R.id.activity_screen_gridview);
        for (int i = 0; i < FlashConstants.COLORS.length; i++) {
            View swatch = grid.getAdapter().getView(i, null, grid);
            // Each swatch background is a bitmap filled with its colour. Pixel (10, 10) is
            // compared against it, with the colour string as the failure message.
            int pixel = ((BitmapDrawable) swatch.getBackground()).getBitmap().getPixel(10, 10);
            assertEquals(FlashConstants.COLORS[i], Color.parseColor(FlashConstants.COLORS[i]), pixel);
        }
    }

    @Test
    public void verticalSwipesSetTheBrightnessWithinItsRange() {
        ScreenActivity screen = screenWithColor(0);
        // Each swipe covers 430 px of the window height, so one full upward swipe should raise the
        // brightness by this fraction.
        float step = 430f / screen.getWindow().getDecorView().getHeight();
        // A full downward swipe lowers the brightness to the floor of 0.01, shown as 1%. One
        // upward swipe adds step, and a second one reaches the cap of 1.0, shown as 100%.
        touch(screen, 160, 20, 160, 450);
        assertEquals(0.01f, screen.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(screen.getString(R.string.brightness) + ":1%", ShadowToast.getTextOfLatestToast());
        touch(screen, 160, 450, 160, 20);
        assertEquals(0.01f + step, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        touch(screen, 160, 450, 160, 20);
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(screen.getString(R.string.brightness) + ":100%", ShadowToast.getTextOfLatestToast());
    }
}
