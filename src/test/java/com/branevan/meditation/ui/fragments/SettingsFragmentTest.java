/*
 * Drives the settings tab of the earth theme: a drag on the circular meditation ring and two seek
 * bars set the meditation, preparation and interval times. These show as text, land in the earth
 * store in seconds and come back when the screen is reopened.
 */
package com.branevan.meditation.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity_ main = Device.open(StartActivity.EARTH);

    /** A drag on the ring to the point at (x, y), each a share of its size. */
    private void drag(float x, float y) {
        View ring = main.findViewById(R.id.meditation_seek_bar);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Event coordinates are in the ring's own pixels, since each event goes straight to
            // the ring view.
            ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * ring.getWidth(), y * ring.getHeight(), 0));
        }
    }

    private void assertShown(String meditation, String preparation, String interval) {
        assertEquals(meditation, Device.text(main, R.id.meditation_time_value));
        assertEquals(preparation, Device.text(main, R.id.preparation_time_label));
        assertEquals(interval, Device.text(main, R.id.interval_time_label));
    }

    @Test
    public void movingEachBarShowsAndStoresItsValueForTheThemeAndReopeningShowsThem() {
        assertShown("15 m", "Preparation 5 s", "Interval 5 m");
        drag(1, 0.5f); // a quarter turn: 6 of 24 steps
        ((SeekBar) main.findViewById(R.id.preparation_time_seek_bar)).setProgress(3);
        ((SeekBar) main.findViewById(R.id.interval_seek_bar)).setProgress(2);
        // Six ring steps give 30 m, preparation 3 gives 15 s and interval 2 gives 10 m, so each
        // step here is worth five units.
        assertShown("30 m", "Preparation 15 s", "Interval 10 m");

        MultiPreferences earth = Device.store(StartActivity.EARTH);
        // Stored in seconds: 30 m is 1800 and 10 m is 600.
        assertEquals(1800, (int) earth.meditationTime().get());
        assertEquals(15, (int) earth.preparationTime().get());
        assertEquals(600, (int) earth.intervalTime().get());
        // The fire store keeps 900, the 15 m default, since each theme has its own store.
        assertEquals(900, (int) Device.store(StartActivity.FIRE).meditationTime().get());

        main = Device.open(StartActivity.EARTH);
        assertShown("30 m", "Preparation 15 s", "Interval 10 m");
    }

    @Test
    public void progressZeroIsOneMinuteAndOneSecondWhileIntervalZeroStaysZero() {
        drag(0.5f, 0); // the top of the ring
        ((SeekBar) main.findViewById(R.id.preparation_time_seek_bar)).setProgress(0);
        ((SeekBar) main.findViewById(R.id.interval_seek_bar)).setProgress(0);
        // Step 0 maps to 1 m and 1 s rather than 0, while interval 0 stays 0 m; the stored 60, 1
        // and 0 show the floor applies only to the first two.
        assertShown("1 m", "Preparation 1 s", "Interval 0 m");

        MultiPreferences earth = Device.store(StartActivity.EARTH);
        assertEquals(60, (int) earth.meditationTime().get());
        assertEquals(1, (int) earth.preparationTime().get());
        assertEquals(0, (int) earth.intervalTime().get());
        main = Device.open(StartActivity.EARTH);
        assertShown("1 m", "Preparation 1 s", "Interval 0 m");
    }
}
