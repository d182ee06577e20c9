/*
 * Shows the meditation statistics saved in the current theme's store: last session date, last and
 * total duration formatted by TimeUtil, completed session count, and the streak followed by the
 * matching form of the word day. Everything is read once, when the views are injected.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.util.TimeUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class ProgressFragment extends Fragment {
    @ViewById(R.id.complete_session)
    TextView completedSession;
    @ViewById(R.id.duration)
    TextView duration;
    @ViewById(R.id.last_session)
    TextView lastSession;
    @ViewById(R.id.streak)
    TextView streak;
    @ViewById(R.id.total_time)
    TextView totalTime;
    @Pref
    Preferences_ preferences;

    private MultiPreferences multiPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Theme.getTheme(preferences.theme().get()).getProgress(), container, false);
    }

    @AfterViews
    void initViews() {
        // The store is named after the theme number, so each theme has its own statistics.
        multiPreferences = new MultiPreferences(getContext(), String.valueOf(preferences.theme().get()));
        lastSession.setText(multiPreferences.lastDate().get());
        duration.setText(TimeUtil.parseTime(multiPreferences.lastDuration().get()));
        totalTime.setText(TimeUtil.parseTime(multiPreferences.totalDuration().get()));
        completedSession.setText(String.valueOf(multiPreferences.completeSession().get()));
        int days = multiPreferences.streak().get();
        streak.setText(days + " " + getDays(days));
    }

    // Picks the plural form of "day" for the given count
    private String getDays(int days) {
        // Examples: 21 gives n = 1 and "day"; 23 gives "dayss"; 25 and 0 give "days".
        int n = days % 10;
        String word;
        // The teen check comes first, so 11 to 14 (and 111 to 114) always take "days" even though
        // their last digit is 1 to 4.
        if (days % 100 >= 11 && days % 100 <= 14) {
            word = getString(R.string.days);
        } else if (n == 1) {
            word = getString(R.string.day);
        } else if (n > 1 && n < 5) {
            word = getString(R.string.dayss);
        } else {
            word = getString(R.string.days);
        }
        return word;
    }
}
