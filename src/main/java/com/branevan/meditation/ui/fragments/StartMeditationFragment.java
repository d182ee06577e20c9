/*
 * Runs one meditation session on screen. A Handler counts down a preparation period once per
 * second, then the timed meditation is handed to a bound MediaPlayerService. The progress rings
 * and the remaining time are updated from EventBus events posted during the session. The
 * visibility of the play, pause and resume buttons acts as the session state. init binds and
 * starts the service, and musicConnection stores it once connected. Events are received only
 * between onStart and onStop, while onDetach stops the session and unbinds.
 */
package com.branevan.meditation.ui.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.PreferenceHelper;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.eventbus.IntervalStopEvent;
import com.branevan.meditation.eventbus.IntervalUpdateEvent;
import com.branevan.meditation.eventbus.MeditationStopEvent;
import com.branevan.meditation.eventbus.MeditationUpdateEvent;
import com.branevan.meditation.eventbus.StopServiceEvent;
import com.branevan.meditation.services.MediaPlayerService;
import com.branevan.meditation.util.TimeUtil;

import info.abdolahi.CircularMusicProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class StartMeditationFragment extends Fragment {

    /**
     * The stored theme value picks both the layout to inflate and the per-theme MultiPreferences
     * holding the durations.
     */
    @Pref
    Preferences_ preferences;

    @Bean
    PreferenceHelper preferenceHelper;

    @ViewById(R.id.play)
    FrameLayout play;

    @ViewById(R.id.pause)
    ImageView pause;

    @ViewById(R.id.resume)
    FrameLayout resume;

    @ViewById(R.id.time_layout)
    LinearLayout timeLayout;

    @ViewById(R.id.time_left)
    TextView leftTimeView;

    @ViewById(R.id.seconds)
    TextView seconds;

    @ViewById(R.id.preparation)
    TextView preparationView;

    @ViewById(R.id.circle_progress)
    CircularMusicProgressBar musicProgressBar;

    @ViewById(R.id.interval_progress)
    CircularMusicProgressBar intervalProgressBar;

    /**
     * Reposted every second during preparation; it is also the callback that stop removes from
     * preparationHandler.
     */
    private Runnable preparationTimer;
    /**
     * Seconds of preparation counted so far, reset to zero on each play.
     */
    private float preparationCurrent;

    private MultiPreferences multiPreferences;
    private int preparationMaxTime;

    private Handler preparationHandler;
    private Intent playIntent;

    private int meditationMaxTime, intervalMaxTime;
    private MediaPlayerService mediaPlayerService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the theme, so every theme's layout has to contain all the ids
        // bound above.
        Theme theme = Theme.getTheme(preferences.theme().get());
        return inflater.inflate(theme.getStart(), container, false);
    }

    @AfterViews
    void init() {
        // Durations are read from a preference set named after the theme value, so each theme
        // keeps its own times.
        multiPreferences = new MultiPreferences(getContext(), String.valueOf(preferences.theme().get()));
        preparationMaxTime = multiPreferences.preparationTime().get();
        preparationCurrent = 0;
        preparationHandler = new Handler();

        meditationMaxTime = multiPreferences.meditationTime().get();
        intervalMaxTime = multiPreferences.intervalTime().get();

        // Shows the full preparation time before play is pressed.
        seconds.setText(TimeUtil.convertToSeconds(preparationMaxTime));

        initService();
        // The binding is usually not connected yet, so this does nothing while mediaPlayerService
        // is null; onServiceConnected repeats the check once the service arrives.
        checkIfServiceRunning();
    }

    @Click(R.id.play)
    void onPlayClick() {
        // All three buttons are hidden during preparation; pause comes back only when
        // stopPreparationProgress hands over to the service.
        startPreparationProgress();
        play.setVisibility(View.GONE);
        pause.setVisibility(View.GONE);
        resume.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        preferenceHelper.updateLastSession();
    }

    @Click(R.id.pause)
    void onPauseClick() {
        play.setVisibility(View.GONE);
        pause.setVisibility(View.GONE);
        resume.setVisibility(View.VISIBLE);
        // Needs mediaPlayerService to be set, because the call is made without a null check.
        mediaPlayerService.pauseMeditationSound();
    }

    @Click(R.id.resume)
    void onResumeClick() {
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
        resume.setVisibility(View.GONE);
        mediaPlayerService.resumeMeditationSound();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeditationUpdateEvent(MeditationUpdateEvent event) {
        updateMusicProgress(event.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeditationStopEvent(MeditationStopEvent event) {
        stopMusicProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntervalUpdateEvent(IntervalUpdateEvent event) {
        // Interval progress is measured against intervalMaxTime; for example, progress 30 with
        // intervalMaxTime 120 gives 25.
        float progressBarValue = calculateProgress(event.getProgress(), intervalMaxTime);
        intervalProgressBar.setValue(progressBarValue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntervalStopEvent(IntervalStopEvent event) {
        intervalProgressBar.setValue(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceStopEvent(StopServiceEvent event) {
        stop();
    }

    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService.MusicBinder binder = (MediaPlayerService.MusicBinder) service;
            // After connecting, the buttons are re-synced so a session that is already playing
            // shows pause.
            mediaPlayerService = binder.getService();
            checkIfServiceRunning();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initService() {
        // The null check makes bind and start happen once per fragment instance even if init runs
        // again. Starting the service as well as binding it keeps it running until stopService is
        // called.
        if (playIntent == null) {
            playIntent = new Intent(getContext(), MediaPlayerService.class);
            getActivity().bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
            getActivity().startService(playIntent);
        }
    }

    private void checkIfServiceRunning() {
        if (mediaPlayerService != null && mediaPlayerService.isPlaying()) {
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            resume.setVisibility(View.GONE);
        }
    }

    private void updateMusicProgress(int progress) {
        // For example, meditationMaxTime 600 and progress 150 give 25 on the ring and pass 450 to
        // parseLeftTime.
        float progressBarValue = calculateProgress(progress, meditationMaxTime);
        musicProgressBar.setValue(progressBarValue);
        leftTimeView.setText(TimeUtil.parseLeftTime(meditationMaxTime - progress));
    }

    private void stopMusicProgress() {
        musicProgressBar.setValue(0);
        leftTimeView.setText("");
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        resume.setVisibility(View.GONE);
        mediaPlayerService.stopMusicProgress();
        // Reuses the event handler to reset the interval ring; the event argument is not read.
        onIntervalStopEvent(null);
    }

    private void startPreparationProgress() {
        // Resetting the count makes a new play start counting from zero again.
        preparationCurrent = 0;

        preparationTimer = new Runnable() {
            @Override
            public void run() {
                updatePreparationProgress();
                // With preparationMaxTime 3, the ticks display 2, 1 and 0 and keep reposting. The
                // fourth tick makes preparationCurrent 4, which fails the test and starts the
                // meditation.
                if (preparationCurrent <= preparationMaxTime) {
                    preparationHandler.postDelayed(this, MediaPlayerService.ONE_SECOND);
                } else {
                    stopPreparationProgress();
                }
            }
        };
        preparationHandler.postDelayed(preparationTimer, MediaPlayerService.ONE_SECOND);
    }

    private void stopPreparationProgress() {
        // The service now drives the timing with both durations. The countdown text is restored to
        // the full preparation time for the next play.
        mediaPlayerService.startMusicProgress(meditationMaxTime, intervalMaxTime);
        pause.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        seconds.setText(TimeUtil.convertToSeconds(preparationMaxTime));
    }

    private void updatePreparationProgress() {
        preparationCurrent++;
        // preparationCurrent is a float, so the remaining time is cast to int before it is
        // formatted.
        seconds.setText(TimeUtil.convertToSeconds((int) (preparationMaxTime - preparationCurrent)));
    }

    private void stop() {
        // Cancels any pending preparation tick before the service is stopped, so a countdown
        // cannot later start a meditation on a stopped service.
        stopHandler(preparationHandler, preparationTimer);
        getActivity().stopService(playIntent);
        // Each view is checked for null because stop can run from onDetach and from the stop
        // event, not only while the layout is shown.
        if (intervalProgressBar != null) {
            intervalProgressBar.setValue(0);
        }
        if (musicProgressBar != null) {
            musicProgressBar.setValue(0);
        }
        if (play != null) {
            play.setVisibility(View.VISIBLE);
        }
        if (pause != null) {
            pause.setVisibility(View.GONE);
        }
        if (resume != null) {
            resume.setVisibility(View.GONE);
        }
        if (timeLayout != null) {
            timeLayout.setVisibility(View.GONE);
        }
        if (leftTimeView != null) {
            leftTimeView.setText("");
        }

        if (mediaPlayerService != null && preferenceHelper != null) {
            // The elapsed meditation time is saved before the sound is stopped.
            preferenceHelper.updateLastDuration(mediaPlayerService.getMeditationCurrent());
            mediaPlayerService.stopMeditationSound();
        }
    }

    private void stopHandler(@NonNull Handler handler, @NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    private float calculateProgress(float current, int max) {
        // Returns a percentage of max. The division is floating-point, so a max of zero yields
        // Infinity or NaN rather than throwing.
        return (100 * current) / max;
    }

    @Override
    public void onStart() {
        // Events reach this fragment only while it is started; anything posted while it is stopped
        // is missed.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Ends the session and stops the service before releasing the binding held through
        // musicConnection.
        stop();
        getActivity().unbindService(musicConnection);
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Catches a session that finished while events were not being delivered, and resets the
        // screen and service.
        if (mediaPlayerService != null && mediaPlayerService.isPlayingFinished()) {
            stop();
        }
        super.onResume();
    }
}
