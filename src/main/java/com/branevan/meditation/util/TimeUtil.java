/*
 * Formats a count of seconds as zero-padded minutes and seconds text. It also checks whether a
 * date falls on today or yesterday, using the default time zone.
 */
package com.branevan.meditation.util;

import org.joda.time.DateTime;

public class TimeUtil {

    public static String convertToSeconds(int time){
        String result = "0";
        // Only the remainder is kept. For example, 65 gives 65 % 60 = 5, which is padded to "05".
        int seconds = time % 60;
        if(seconds  < 10){
            result+=seconds;
        } else{
            result = String.valueOf(seconds);
        }
        return result;
    }

    public static String convertToMinute(int time){
        String result = "0";
        // Minutes are not capped: 600 gives "10" and 3600 gives "60".
        int minutes = time / 60;
        if(minutes  < 10){
            result+=minutes;
        } else{
            result = String.valueOf(minutes);
        }
        return result;
    }

    public static String parseLeftTime(int time){
        return parseTime(time) + " left";
    }

    public static String parseTime(int time){
        // For example, 125 becomes "02 min 05 sec".
        return  convertToMinute(time) + " min " + convertToSeconds(time) +" sec";
    }

    public static boolean dayIsYesterday(DateTime day){
        // Both sides are cut to start of day, so any time on the same calendar day compares equal.
        DateTime yesterday = new DateTime().withTimeAtStartOfDay().minusDays(1);
        DateTime inputDay = day.withTimeAtStartOfDay();
        return inputDay.isEqual(yesterday);
    }

    public static boolean dayIsToday(DateTime day){
        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime inputDay = day.withTimeAtStartOfDay();
        return inputDay.isEqual(today);
    }

}
