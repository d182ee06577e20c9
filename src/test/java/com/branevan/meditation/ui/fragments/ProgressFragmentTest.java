/*
 * Checks what the progress tab shows from the sky theme's store: date, durations, session count
 * and the streak with its day word.
 */
package com.branevan.meditation.ui.fragments;

import static org.junit.Assert.assertEquals;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressFragmentTest {

    private MultiPreferences sky = Device.store(StartActivity.SKY);
    private MainActivity_ main = Device.open(StartActivity.SKY);

    private String streakShownFor(int streak) {
        // Going to info and back rebuilds the progress tab, so it reads the streak just stored.
        sky.edit().streak().put(streak).apply();
        Device.tap(main, R.id.fragment_info);
        Device.tap(main, R.id.fragment_progress);
        return Device.text(main, R.id.streak);
    }

    @Test
    public void progressShowsTheLastDateBothDurationsTheSessionsAndTheStreak() {
        sky.edit().lastDate().put("2026-12-16").lastDuration().put(125).totalDuration().put(3725)
                .completeSession().put(7).apply();
        assertEquals("1 day", streakShownFor(1));
        assertEquals("2026-12-16", Device.text(main, R.id.last_session));
        // 125 seconds is 2 min 5 s; 3725 shows as 62 min 05 sec, so minutes are not folded into
        // hours.
        assertEquals("02 min 05 sec", Device.text(main, R.id.duration));
        assertEquals("62 min 05 sec", Device.text(main, R.id.total_time));
        assertEquals("7", Device.text(main, R.id.complete_session));
    }

    @Test
    public void theDayWordTakesTheFormOfOneOfTwoToFourOrOfTheRestWithElevenToFourteenAmongTheRest() {
        // The word follows the last digits: 21 ends in 1 (day), 3 and 22 end in 2 to 4 (dayss),
        // 11, 14 and 112 end in 11 to 14 (days), as do 5 and 0.
        int[] streaks = {21, 3, 22, 5, 11, 14, 112, 0};
        int[] words = {R.string.day, R.string.dayss, R.string.dayss, R.string.days, R.string.days,
                R.string.days, R.string.days, R.string.days};
        for (int i = 0; i < streaks.length; i++) {
            assertEquals(streaks[i] + " " + main.getString(words[i]), streakShownFor(streaks[i]));
        }
    }
}
