/*
 * Drives PreferenceHelper against the per-theme stores: each test seeds the theme-1 store, calls
 * one update method and reads the stored result back.
 */
package com.branevan.meditation.datastore;

import static org.junit.Assert.assertEquals;

import com.branevan.meditation.Device;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    /**
     * Field initializers run in order, so Device.start inside start() has run before
     * Device.store(1) on the next line.
     */
    private PreferenceHelper helper = start();
    private MultiPreferences gold = Device.store(1);

    private static PreferenceHelper start() {
        Device.start();
        return PreferenceHelper_.getInstance_(Device.app());
    }

    /**
     * Seeds a streak of 4 with the given last-session time, so the returned value shows which rule
     * the update applied: 5 added one, 4 kept it, 0 reset it.
     */
    private int streakAfterASessionFollowing(long lastSession) {
        gold.edit().lastDateLong().put(lastSession).streak().put(4).apply();
        helper.updateLastSession();
        return gold.streak().get();
    }

    @Test
    public void aSessionTheDayAfterTheLastAddsToTheStreakOnTheSameDayKeepsItAndAfterAGapResetsIt() {
        DateTime now = new DateTime();
        assertEquals(5, streakAfterASessionFollowing(now.minusDays(1).getMillis()));
        assertEquals(4, streakAfterASessionFollowing(now.getMillis()));
        assertEquals(0, streakAfterASessionFollowing(now.minusDays(2).getMillis()));
        // A last time of 0 lies decades back, so it counts as a gap.
        assertEquals(0, streakAfterASessionFollowing(0));
    }

    @Test
    public void aZeroDurationIsSkippedAndFractionsAreCutAfterSumming() {
        gold.edit().lastDuration().put(30).totalDuration().put(100).apply();
        helper.updateLastDuration(0);
        assertEquals(30, (int) gold.lastDuration().get());
        // 12.7 goes onto the total of 100 and both stored values drop the fraction: last 12, total
        // 112.
        helper.updateLastDuration(12.7f);
        assertEquals(12, (int) gold.lastDuration().get());
        assertEquals(112, (int) gold.totalDuration().get());
    }

    @Test
    public void afterTheThemeChangesAnUpdateLandsInTheNewThemesStore() {
        // The helper was built under theme 1; the write landing in store 2 shows it reads the
        // theme at each update.
        new Preferences_(Device.app()).edit().theme().put(2).apply();
        helper.updateCompletedSession();
        assertEquals(1, (int) Device.store(2).completeSession().get());
        assertEquals(0, (int) gold.completeSession().get());
    }
}
