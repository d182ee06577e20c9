/*
 * Records meditation sessions into a theme's store: the last session date in text and millisecond
 * form, a daily streak, the last and total duration, and a count of completed sessions. Each
 * update reads the current stored value and writes the new one with apply().
 */
package com.branevan.meditation.datastore;

import android.content.Context;

import com.branevan.meditation.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.joda.time.DateTime;

/**
 * Singleton; each update opens the per-theme store of the theme current at the call, so a theme
 * switch in the same process records to the new theme.
 */
@EBean(scope = EBean.Scope.Singleton)
public class PreferenceHelper {

    @Pref
    Preferences_ preferences;

    @RootContext
    Context context;

    private MultiPreferences multiPreferences;

    /**
     * Runs after injection, so preferences and context are already set. Each public update
     * replaces this store anyway.
     */
    @AfterInject
    void init() {
        multiPreferences = new MultiPreferences(context, String.valueOf(preferences.theme().get()));
    }

    public void updateLastSession() {
        multiPreferences = getPref(context, String.valueOf(preferences.theme().get()));
        // The streak is compared against the previous session date, so it is updated before that date is overwritten
        updateStreak();

        Calendar calendar = Calendar.getInstance();
        // A fixed Locale.UK keeps the yyyy-MM-dd text independent of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        multiPreferences.edit().lastDate()
                .put(dateFormat.format(calendar.getTime()))
                .lastDateLong().put(calendar.getTimeInMillis())
                .apply();
    }


    /**
     * Zero is ignored. Otherwise both values are truncated toward zero: for example, a stored 100
     * plus 12.7 gives lastDuration 12 and totalDuration 112.
     */
    public void updateLastDuration(float meditationCurrent) {
        multiPreferences = getPref(context, String.valueOf(preferences.theme().get()));
        if (meditationCurrent != 0) {
            int totalDuration = multiPreferences.totalDuration().get();

            multiPreferences.edit()
                    .lastDuration().put((int)meditationCurrent)
                    .totalDuration().put((int)(totalDuration + meditationCurrent))
                    .apply();
        }
    }

    /**
     * Increments the stored count by one, counting up from 0 when the key is unset.
     */
    public void updateCompletedSession() {
        multiPreferences = getPref(context, String.valueOf(preferences.theme().get()));
        int completeSession = multiPreferences.completeSession().get();

        multiPreferences.edit()
                .completeSession().put(completeSession + 1)
                .apply();
    }

    private void updateStreak() {
        // The default value of 0 maps to the epoch instant.
        DateTime lastDate = new DateTime(multiPreferences.lastDateLong().get());
        int streak = multiPreferences.streak().get();

        // A last session yesterday adds one, a last session today keeps the count, and any other
        // date resets it to 0.
        if (TimeUtil.dayIsYesterday(lastDate)) {
            streak++;
        } else if (!TimeUtil.dayIsToday(lastDate)) {
            streak = 0;
        }

        multiPreferences.edit().streak().put(streak).apply();
    }

    /**
     * Opens a new store object on each call, so the file matches the theme id passed in.
     */
    private MultiPreferences getPref(Context context, String name) {
        return new MultiPreferences(context, name);
    }
}
