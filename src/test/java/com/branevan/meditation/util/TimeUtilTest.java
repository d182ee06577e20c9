/*
 * Checks TimeUtil against fixed examples: a count of seconds becomes zero-padded minute and second
 * strings, and DateTime values are matched against today's and yesterday's calendar dates.
 */
package com.branevan.meditation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void secondsAndMinutesArePaddedToTwoDigitsAndMinutesAreNotCapped() {
        // 65 seconds leaves 5 past the whole minute, shown as "05".
        assertEquals("05", TimeUtil.convertToSeconds(65));
        assertEquals("10", TimeUtil.convertToSeconds(70));
        assertEquals("02", TimeUtil.convertToMinute(125));
        // 6000 seconds is 100 minutes, shown in full rather than wrapped at 60.
        assertEquals("100", TimeUtil.convertToMinute(6000));
        assertEquals("02 min 05 sec", TimeUtil.parseTime(125));
        assertEquals("00 min 00 sec left", TimeUtil.parseLeftTime(0));
    }

    @Test
    public void todayAndYesterdayMatchAnyTimeOfThatDayAndNoOther() {
        DateTime now = new DateTime();
        assertTrue(TimeUtil.dayIsToday(now.withTimeAtStartOfDay()));
        // Both the start and the end of today match, so the check compares dates, not a span from
        // now.
        assertTrue(TimeUtil.dayIsToday(now.withTime(23, 59, 0, 0)));
        assertFalse(TimeUtil.dayIsToday(now.minusDays(1)));
        assertTrue(TimeUtil.dayIsYesterday(now.minusDays(1).withTime(23, 59, 0, 0)));
        assertFalse(TimeUtil.dayIsYesterday(now));
        assertFalse(TimeUtil.dayIsYesterday(now.minusDays(2)));
    }
}
