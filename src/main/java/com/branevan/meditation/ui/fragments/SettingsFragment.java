/*
 * Edits the timing settings of the current theme through three seek bars and shows the chosen
 * music name. initSeekBars turns saved values into bar steps of five units, with meditation and
 * interval stored in seconds and preparation stored in seconds directly, and writes them back on
 * every bar change. A meditation or preparation time of zero is shown and saved as 1, while an
 * interval of zero is kept. Tapping the music label or its stub opens the music picker.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher;
import com.branevan.meditation.util.FontUtil;
import com.branevan.meditation.util.StringUtil;
import com.branevan.meditation.views.CircularSeekBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class SettingsFragment extends Fragment {
    @ViewById(R.id.meditation_seek_bar)
    CircularSeekBar meditationSeekBar;
    @ViewById(R.id.meditation_time_value)
    TextView meditationTimeView;
    @ViewById(R.id.meditation_time_label)
    TextView meditationTimeLabel;
    @ViewById(R.id.preparation_time_seek_bar)
    AppCompatSeekBar preparationTimeSeekBar;
    @ViewById(R.id.preparation_time_label)
    TextView preparationTimeLabel;
    @ViewById(R.id.interval_seek_bar)
    AppCompatSeekBar intervalSeekBar;
    @ViewById(R.id.interval_time_label)
    TextView intervalTimeLabel;
    @ViewById(R.id.music_value)
    TextView musicValue;

    @Pref
    Preferences_ preferences;
    @Bean
    FragmentSwitcher fragmentSwitcher;
    @Bean
    FontUtil fontUtil;

    private MultiPreferences multiPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Theme.getTheme(preferences.theme().get()).getSettings(), container, false);

    }

    @AfterViews
    void initSeekBars() {
        multiPreferences = new MultiPreferences(getContext(), String.valueOf(preferences.theme().get()));
        // Saved seconds become steps of five minutes: 900 s is 15 min, which is step 3.
        int meditationCurrent = multiPreferences.meditationTime().get() / 60 / 5;
        meditationSeekBar.setProgress(meditationCurrent);
        // Step 3 shows "15 m"; step 0 shows "1 m", matching the 60 s that the listener saves for
        // step 0.
        meditationCurrent = calculateCurrent(meditationCurrent);
        meditationTimeView.setText(meditationCurrent + " m");

        // 600 s is step 2 and shows "10 m"; no minimum applies, so 0 shows "0 m".
        int intervalCurrent = multiPreferences.intervalTime().get() / 60 / 5;
        intervalSeekBar.setProgress(intervalCurrent);
        intervalCurrent = intervalCurrent * 5;
        intervalTimeLabel.setText(
                getString(R.string.interval) + " " + intervalCurrent + " m");

        // Preparation is saved in seconds, so 15 is step 3; a saved 1 gives step 0, which is shown
        // as 1 s.
        int preparationCurrent = multiPreferences.preparationTime().get() / 5;
        preparationTimeSeekBar.setProgress(preparationCurrent);
        preparationCurrent = calculateCurrent(preparationCurrent);
        preparationTimeLabel.setText(
                getString(R.string.preparation_time) + " " + preparationCurrent + " s");

        meditationSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // Step 4 gives 20 minutes, saved as 1200 seconds; step 0 is raised to 1 minute.
                int time = progress * 5;
                if (time == 0) {
                    time = 1;
                }
                meditationTimeView.setText(time + " m");
                multiPreferences.meditationTime().put(time * 60);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });

        intervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 2 gives 10 minutes, saved as 600 seconds; step 0 saves 0.
                int time = progress * 5;
                intervalTimeLabel.setText(getString(R.string.interval) + " " + time + " m");
                multiPreferences.intervalTime().put(time * 60);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        preparationTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 3 gives 15 seconds, saved as is; step 0 is raised to 1 second.
                int time = progress * 5;
                if (time == 0) {
                    time = 1;
                }
                preparationTimeLabel.setText(getString(R.string.preparation_time) + " " + time + " s");
                multiPreferences.preparationTime().put(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Click({R.id.toggle_stub, R.id.choose_music_label})
    void chooseMusic() {
        fragmentSwitcher.switchFragment(R.id.fragment_choose_music, getFragmentManager());
    }

    @AfterViews
    void setFonts() {
        // This label is an injected field, while the other labels are looked up through the
        // activity.
        fontUtil.setFont(meditationTimeLabel);
        fontUtil.setFont(getActivity().findViewById(R.id.preparation_time_label));
        fontUtil.setFont(getActivity().findViewById(R.id.interval_time_label));
        fontUtil.setFont(getActivity().findViewById(R.id.choose_music_label));
        fontUtil.setFont(getActivity().findViewById(R.id.music_value));
    }

    /**
     * Turns a step into the number shown: 0 becomes 1, and any other step is multiplied by five,
     * so 3 gives 15.
     */
    private int calculateCurrent(int progress) {
        if (progress == 0) {
            progress = 1;
        } else {
            progress = progress * 5;
        }
        return progress;
    }

    /**
     * Uses multiPreferences assigned in initSeekBars, which must run first.
     */
    @AfterViews
    void displayMusic() {
        // When no music has been chosen for this theme, the theme's default sound name is shown
        // instead.
        String value = multiPreferences.musicName().getOr(Theme.getTheme(preferences.theme().get())
                .getDefaultSoundName());
        value = StringUtil.formatStringToUtf8(value);
        musicValue.setText(value);
    }
}
