/*
 * Checks the more-apps screen against the sponsor ad cache. Each test starts by emptying
 * sponsorads_table through AdsDatabaseHelper and inserts its own rows. It then opens
 * MoreAppActivity and polls until the background load has either shown the empty text or attached
 * an adapter. Finally it checks which view is visible, the two-column layout, the intent a tap
 * starts and the back control.
 */
package com.velteno.brightest.flashlight.led.Light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Moreapp.cache.AdsDatabaseHelper;
import common.Moreapp.manager.MoreAppActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {

    private SQLiteDatabase database;

    @Before
    public void emptyTheCache() {
        // Emptying the table before each test means the screen sees only the rows that test
        // inserts.
        database = AdsDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        database.delete("sponsorads_table", null, null);
    }

    /**
     * Fills the three columns the tests rely on: the title must appear in the grid, and the id and
     * target must show up in the URI a tap opens.
     */
    private void insert(String id, String title, String target) {
        ContentValues row = new ContentValues();
        row.put("advertisement_id", id);
        row.put("title", title);
        row.put("target_url", target);
        database.insert("sponsorads_table", null, row);
    }

    /** Starts the screen and waits for its load task to finish. */
    private MoreAppActivity open() throws InterruptedException {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        View empty = activity.findViewById(R.id.no_app_found);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Up to 500 rounds of 10 ms, about five seconds. Each round sleeps the test thread so the
        // load can run elsewhere, then drains the main looper so its result is applied. The loop
        // ends as soon as either outcome is visible.
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void cachedSponsorAppsShowAsATwoColumnGrid() throws Exception {
        insert("7", "Night Torch", "torch-target");
        insert("8", "Tiny Compass", "compass-target");
        MoreAppActivity activity = open();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_app_found).getVisibility());
        // A RecyclerView lays out no children until it is measured and laid out, so the grid gets
        // a fixed 320 by 470 size before its children are counted.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 470);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        TextView first = (TextView) grid.getChildAt(0);
        TextView second = (TextView) grid.getChildAt(1);
        assertEquals("Night Torch", first.getText().toString());
        assertEquals("Tiny Compass", second.getText().toString());
        // Equal tops, and a second item starting at or after the first one's right edge, show that
        // the two titles sit side by side in one row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());

        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened URI carries the row's advertisement_id 7 and target_url torch-target as query
        // parameters of the load address.
        assertEquals(Uri.parse("http://moreapps.example/MoreApp/load_ads.php?advertisement_id=7&target_url=torch-target"), open.getData());
    }

    @Test
    public void emptyCacheShowsTheNoAppTextAndBackCloses() throws Exception {
        MoreAppActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_app_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());

        // backLayout is the screen's back control; tapping it must finish the activity.
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
