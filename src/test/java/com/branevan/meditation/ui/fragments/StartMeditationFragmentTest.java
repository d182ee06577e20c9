/*
 * Runs whole meditations on the fire theme's start tab against the MediaPlayerService the fragment
 * binds. play stores the three times and opens the screen. It takes the service from the
 * fragment's private field and walks the preparation countdown second by second until playback
 * begins. The tests then check the timer text, the ring's private value, which of play, pause and
 * resume is visible, the sounds loaded and what gets stored.
 */
package com.branevan.meditation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.MediaPlayer;
import android.view.View;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.services.MediaPlayerService;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartMeditationFragmentTest {

    private MultiPreferences fire = Device.store(StartActivity.FIRE);
    private MainActivity_ main;
    private MediaPlayerService service;

    /** Opens the Start tab with these times in seconds, taps Play and waits out the preparation. */
    private void play(int meditation, int preparation, int interval) {
        fire.edit().meditationTime().put(meditation).preparationTime().put(preparation)
                .intervalTime().put(interval).apply();
        main = Device.open(StartActivity.FIRE);
        Device.tap(main, R.id.fragment_start_meditation);
        service = ReflectionHelpers.getField(
                main.getSupportFragmentManager().findFragmentById(R.id.content), "mediaPlayerService");
        assertEquals(String.format("%02d", preparation), Device.text(main, R.id.seconds));
        Device.tap(main, R.id.play);
        assertEquals(View.VISIBLE, main.findViewById(R.id.time_layout).getVisibility());
        Device.idle(1);
        assertEquals(String.format("%02d", preparation - 1), Device.text(main, R.id.seconds));
        // Playback must not start a second early, and must start exactly preparation seconds after
        // the tap.
        Device.idle(preparation - 1);
        assertFalse(service.isPlaying());
        Device.idle(1);
        assertTrue(service.isPlaying());
        assertEquals(View.GONE, main.findViewById(R.id.time_layout).getVisibility());
    }

    private int playing(String player) {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, player)).getSourceResId();
    }

    private int visible() {
        for (int button : new int[]{R.id.play, R.id.pause, R.id.resume}) {
            // Returns the first of the three buttons that is visible, or 0 if none is.
            if (main.findViewById(button).getVisibility() == View.VISIBLE) return button;
        }
        return 0;
    }

    private void assertMoved(String left, float ring) {
        assertEquals(left, Device.text(main, R.id.time_left));
        // value is read from the ring view's private field and compared within 0.01.
        assertEquals(ring, (float) ReflectionHelpers.getField(main.findViewById(R.id.circle_progress), "value"), 0.01);
    }

    @Test
    public void aMeditationCountsDownPlaysWithIntervalChimesPausesResumesRecordsItsEndAndLeavingUnbinds() {
        // 3 s meditation, 2 s preparation, 2 s interval; the default fire track plays.
        play(3, 2, 2);
        assertEquals(R.raw.n_1_chakra_muladhara, playing("mediaPlayer"));
        Device.idle(1);
        // One of three seconds gone: 2 sec left and the ring at 100/3, about 33.3.
        assertMoved("00 min 02 sec left", 100 / 3f);
        assertEquals(R.id.pause, visible());

        Device.tap(main, R.id.pause);
        assertEquals(R.id.resume, visible());
        Device.idle(5);
        assertMoved("00 min 02 sec left", 100 / 3f);
        Device.tap(main, R.id.resume);
        assertEquals(R.id.pause, visible());
        Device.idle(1);
        assertMoved("00 min 01 sec left", 200 / 3f);
        // Right after the second elapsed second no chime has played; one second later the interval
        // sound is loaded.
        assertEquals(null, ReflectionHelpers.getField(service, "intervalMediaPlayer"));
        Device.idle(1);
        assertEquals(R.raw.interval, playing("intervalMediaPlayer"));

        Device.idle(1);
        // On the next second the session ends: the text clears, the ring returns to 0 and Play
        // comes back.
        assertMoved("", 0);
        assertEquals(R.id.play, visible());
        assertFalse(service.isPlaying());
        assertEquals(1, (int) fire.completeSession().get());
        // The stored duration is 4 for a 3 s meditation, matching the service ending on its fourth
        // tick.
        assertEquals(4, (int) fire.lastDuration().get());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date()), fire.lastDate().get());

        Device.tap(main, R.id.fragment_settings);
        // Leaving the start tab must drop every bound service connection.
        assertTrue(shadowOf(Device.app()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theNotificationsStopActionStopsTheChosenTrackAndRecordsTheTimeSoFar() {
        // The second fire track is chosen before opening, so playback must load it instead of the
        // default.
        fire.edit().musicId().put(R.raw.n_2_chakra_svadhisthana).apply();
        play(60, 1, 0);
        assertEquals(R.raw.n_2_chakra_svadhisthana, playing("mediaPlayer"));
        Device.idle(2);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's tap intent must resolve to some activity.
        assertNotNull(main.getPackageManager()
                .resolveActivity(shadowOf(notification.contentIntent).getSavedIntent(), 0));
        // The first notification action's intent is handed straight to onStartCommand, as the
        // system would do on a tap.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 1);
        Device.idle(1);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(R.id.play, visible());
        // Two seconds had passed, so 2 is recorded, and an early stop adds no completed session.
        assertEquals(2, (int) fire.lastDuration().get());
        assertEquals(0, (int) fire.completeSession().get());
    }
}
