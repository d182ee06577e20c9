/*
 * A bound service that loops the meditation track, plays an interval chime, and runs one-second
 * tick timers on main-thread Handlers, posting progress and stop events to the default EventBus.
 * Clients bind and get the instance through MusicBinder, then call startMusicProgress, which
 * starts playback, the foreground notification and both timers. Pause, resume and stop act on the
 * players, counters and Runnables created by that call, so they expect it to have run first. When
 * the meditation count passes its maximum, the duration and a completed session are recorded
 * through PreferenceHelper before everything stops.
 */
package com.branevan.meditation.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.PreferenceHelper;
import com.branevan.meditation.datastore.PreferenceHelper_;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.eventbus.IntervalStopEvent;
import com.branevan.meditation.eventbus.IntervalUpdateEvent;
import com.branevan.meditation.eventbus.MeditationStopEvent;
import com.branevan.meditation.eventbus.MeditationUpdateEvent;
import com.branevan.meditation.eventbus.StopServiceEvent;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.util.SoundUtil;

import org.greenrobot.eventbus.EventBus;

public class MediaPlayerService extends Service {

    /**
     * The foreground notification always uses this id, so each new session replaces the same
     * notification.
     */
    private static final int NOTIFY_ID = 1;
    /**
     * The intent action on the notification's stop button; onStartCommand matches it exactly.
     */
    public static final String STOP = "STOP_MEDIA_PLAYER_SERVICE";
    /**
     * The tick period in milliseconds; each tick adds 1 to a counter, so counts are in seconds.
     */
    public static final int ONE_SECOND = 1000;
    /**
     * Volumes run on a 0 to 1 scale: the track plays at 0.7 and drops to 0.3 while the chime
     * sounds.
     */
    public static final float HIGH_VOLUME_LEVEL = 0.7f;
    public static final float LOW_VOLUME_LEVEL = 0.3f;

    private MediaPlayer mediaPlayer;
    private MediaPlayer intervalMediaPlayer;
    private Handler playMusicHandler;
    private Runnable playMusicTimer;
    private Handler intervalHandler;
    private Runnable intervalTimer;
    /**
     * Seconds elapsed in the session; it is reset by stopMusicProgress, not by startMusicProgress.
     */
    private int meditationCurrent;
    private int intervalCurrent;
    private Preferences_ preferences;
    private MultiPreferences multiPreferences;
    private PreferenceHelper preferenceHelper;
    /**
     * True only after a session reaches its end; startMusicProgress clears it, and a manual stop
     * leaves it unchanged.
     */
    private boolean playingFinished = false;
    private final IBinder musicBind = new MusicBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new Preferences_(getApplicationContext());
        // The theme is read once here, so later music lookups follow the theme active when the
        // service was created.
        multiPreferences = new MultiPreferences(getApplicationContext(), String.valueOf(preferences.theme().get()));
        preferenceHelper = PreferenceHelper_.getInstance_(getApplicationContext());
        meditationCurrent = 0;
        // Handlers built without a Looper bind to the main thread running onCreate, so every tick
        // runs on that thread.
        playMusicHandler = new Handler();
        intervalCurrent = 0;
        intervalHandler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    /**
     * Handles the stop action sent from the notification
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the stop action is handled, and only by relaying StopServiceEvent; the service
        // stops nothing itself here.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(MediaPlayerService.STOP)) {
            EventBus.getDefault().post(new StopServiceEvent());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /*public method plays meditation sound*/
    public void playMeditationSound() {
        // The last session's player is done with once a new one starts.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // check if music with Uri exist or default
        if (multiPreferences.musicUri().get() != null && !multiPreferences.musicUri().get().isEmpty()) {
            // A non-empty stored URI wins over a stored resource id; create returns null if the
            // URI can't be opened, which is handled below.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(multiPreferences.musicUri().get()));
        } else {
            // check if music with music Id is set
            int musicId = multiPreferences.musicId().get();
            // A stored id of 0 means no track was picked, so the current theme's default sound is
            // used.
            if (musicId == 0) {
                musicId = SoundUtil.getDefaultSoundId(getApplicationContext(), preferences.theme().get());
            }
            mediaPlayer = MediaPlayer.create(getApplicationContext(), musicId);
        }
        // A chosen file that can no longer be read gives way to the theme's default track.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                    SoundUtil.getDefaultSoundId(getApplicationContext(), preferences.theme().get()));
        }
        // Keeps the CPU awake during playback with the screen off; this needs the WAKE_LOCK
        // permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // The track rewinds and restarts on completion, so the session timer, not the track
        // length, ends playback.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setVolume(HIGH_VOLUME_LEVEL, HIGH_VOLUME_LEVEL);
        mediaPlayer.start();
        // Foreground status with an ongoing notification keeps the service from being killed
        // during playback.
        startForeground(NOTIFY_ID, buildNotification());
    }

    /*public method stops meditation sound*/
    public void stopMeditationSound() {
        // A paused player is not stopped, and the player is not released here; the next
        // playMeditationSound or onDestroy releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        stopForeground(true);
        // Both timers are cancelled and both counters zeroed, and IntervalStopEvent is posted
        // along the way.
        stopIntervalProgress();
        stopMusicProgress();
    }

    /*public method pause meditation sound*/
    public void pauseMeditationSound() {
        // Pending ticks are removed without touching the counters, so a resume continues from the
        // same second.
        mediaPlayer.pause();
        stopHandler(intervalHandler, intervalTimer);
        stopHandler(playMusicHandler, playMusicTimer);
    }

    /*public method resume meditation sound*/
    public void resumeMeditationSound() {
        mediaPlayer.start();
        // Meant to follow a pause: each call posts one more tick for these same Runnables.
        playMusicHandler.postDelayed(playMusicTimer, ONE_SECOND);
        intervalHandler.postDelayed(intervalTimer, ONE_SECOND);
    }

    /**
     * Play sound when interval is started
     */
    public void playIntervalSound() {
        if (intervalMediaPlayer != null) {
            intervalMediaPlayer.release();
        }
        // Releasing the previous chime player first means a chime still sounding is cut off rather
        // than overlapped.
        intervalMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.interval);
        intervalMediaPlayer.setVolume(HIGH_VOLUME_LEVEL, HIGH_VOLUME_LEVEL);
        intervalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The chime rewinds and stops, and the track returns to full volume; the player is
                // kept until the next chime or onDestroy.
                intervalMediaPlayer.seekTo(0);
                intervalMediaPlayer.stop();
                mediaPlayer.setVolume(HIGH_VOLUME_LEVEL, HIGH_VOLUME_LEVEL);
            }
        });
        // Reduce volume of music while the interval sound is playing
        mediaPlayer.setVolume(LOW_VOLUME_LEVEL, LOW_VOLUME_LEVEL);
        intervalMediaPlayer.start();
    }

    /**
     * Handle music timer for updating view
     */
    public void startMusicProgress(final int meditationMaxTime, final int intervalMaxTime) {
        // Starts a session by clearing the finished flag, then starting the track and the interval
        // timer, then scheduling the first meditation tick a second later.
        playingFinished = false;
        playMeditationSound();
        startIntervalProgress(intervalMaxTime);
        playMusicTimer = new Runnable() {
            @Override
            public void run() {
                meditationCurrent++;
                EventBus.getDefault().post(new MeditationUpdateEvent(meditationCurrent));
                // With a maximum of 3, ticks post 1, 2, 3 and 4, and the session ends on tick 4,
                // so it lasts maximum plus one seconds.
                if (meditationCurrent <= meditationMaxTime) {
                    playMusicHandler.postDelayed(this, ONE_SECOND);
                } else {
                    // Must run before the stop event and stopMeditationSound, which both reset
                    // meditationCurrent to 0.
                    preferenceHelper.updateLastDuration(getMeditationCurrent());
                    preferenceHelper.updateCompletedSession();
                    EventBus.getDefault().post(new MeditationStopEvent());
                    stopMeditationSound();
                    // Set after the stop; isPlayingFinished stays true until the next
                    // startMusicProgress.
                    playingFinished = true;
                }
            }
        };
        playMusicHandler.postDelayed(playMusicTimer, ONE_SECOND);
    }

    /**
     * StopProgress timer
     */
    public void stopMusicProgress() {
        // Zeroing here makes the next session's first tick post 1.
        meditationCurrent = 0;
        stopHandler(playMusicHandler, playMusicTimer);
    }

    /**
     * Handle interval timer for updating view
     *
     * @param intervalMaxTime interval length in ticks; 0 disables the interval timer
     */
    private void startIntervalProgress(final int intervalMaxTime) {
        // With 0, no Runnable is built and intervalTimer keeps whatever value it had before.
        if (intervalMaxTime != 0) {
            intervalTimer = new Runnable() {
                @Override
                public void run() {
                    intervalCurrent++;
                    EventBus.getDefault().post(new IntervalUpdateEvent(intervalCurrent));
                    // With a maximum of 60, ticks 1 to 60 repost and tick 61 plays the chime and
                    // restarts from 0, so chimes come every 61 seconds.
                    if (intervalCurrent <= intervalMaxTime) {
                        intervalHandler.postDelayed(this, ONE_SECOND);
                    } else {
                        repeatIntervalProgress();
                    }
                }
            };
            intervalHandler.postDelayed(intervalTimer, ONE_SECOND);
        }
    }

    /**
     * Stop interval progress
     */
    private void stopIntervalProgress() {
        // Unlike repeatIntervalProgress, no chime plays and nothing is rescheduled.
        stopHandler(intervalHandler, intervalTimer);
        intervalCurrent = 0;
        EventBus.getDefault().post(new IntervalStopEvent());
    }

    /**
     * Repeat interval progress
     */
    private void repeatIntervalProgress() {
        intervalCurrent = 0;
        EventBus.getDefault().post(new IntervalStopEvent());
        playIntervalSound();
        // Reposting the same Runnable keeps the cycle running until a pause or stop removes it.
        intervalHandler.postDelayed(intervalTimer, ONE_SECOND);
    }

    /*public method checks if meditation sound is playing*/
    public boolean isPlaying() {
        // Returns false before the first session and while the player is paused or stopped.
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPlayingFinished() {
        return playingFinished;
    }

    /**
     * Removes only pending posts of this exact Runnable; a tick already running still completes.
     */
    private void stopHandler(Handler handler, @NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // Cancels both timers and releases both players so none keeps running after the service
        // ends.
        stopForeground(true);
        stopHandler(playMusicHandler, playMusicTimer);
        stopHandler(intervalHandler, intervalTimer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (intervalMediaPlayer != null) {
            intervalMediaPlayer.release();
        }
    }

    /**
     * The session end reads this before the reset; after stopMusicProgress it returns 0.
     */
    public int getMeditationCurrent() {
        return meditationCurrent;
    }

    /**
     * Returned from onBind, so a client in the same process can call the service's public methods
     * directly.
     */
    public class MusicBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private Notification buildNotification() {
        Intent notificationIntent;

        // Pressing the action restarts this service with action STOP, which reaches
        // onStartCommand.
        Intent stopIntent = new Intent(this, MediaPlayerService.class);
        stopIntent.setAction(MediaPlayerService.STOP);
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, 0);
        // Create An Intent for the Activity
        notificationIntent = new Intent(this, MainActivity_.class);
        // FLAG_ACTIVITY_CLEAR_TOP If the activity is already running, this intent will be delivered to the activity,
        // but does not create a new instance
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Create a Pending Intent
        PendingIntent pendInt = PendingIntent.getActivity(this,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Use the Notification Builder
        Notification.Builder builder = new Notification.Builder(this);
        // An ongoing notification can't be swiped away while the session plays.
        builder.setContentIntent(pendInt)
                .setSmallIcon(R.drawable.ic_play)
                .setOngoing(true)
                .setContentTitle(getString(R.string.playing))
                .addAction(R.drawable.ic_pause, getString(R.string.stop), stopPendingIntent);

        return builder.build();
    }
}
