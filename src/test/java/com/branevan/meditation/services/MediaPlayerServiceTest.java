/*
 * Runs MediaPlayerService directly and watches what it posts on the default EventBus: progress
 * ticks, the stop, interval ticks and the sound resources its private players load. The counts
 * below show each unit of Device.idle yielding one tick.
 */
package com.branevan.meditation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;

import com.branevan.meditation.Device;
import com.branevan.meditation.eventbus.IntervalUpdateEvent;
import com.branevan.meditation.eventbus.MeditationStopEvent;
import com.branevan.meditation.eventbus.MeditationUpdateEvent;
import com.branevan.meditation.ui.StartActivity;
import com.branevan.meditation.util.SoundUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    /**
     * Subscriber registered on the default bus; it keeps each tick's progress in arrival order and
     * counts stops and interval events.
     */
    public static class Events {
        public final List<Integer> ticks = new ArrayList<>();
        public int stops;
        public int intervalTicks;

        @Subscribe
        public void on(MeditationUpdateEvent event) {
            ticks.add(event.getProgress());
        }

        @Subscribe
        public void on(MeditationStopEvent event) {
            stops++;
        }

        @Subscribe
        public void on(IntervalUpdateEvent event) {
            intervalTicks++;
        }
    }

    @Test
    public void withMaximumThreeTheTicksCarryOneToFourAndTheEndComesOnTickFourWithNoIntervalAtZero() {
        Device.start();
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);
        Events events = new Events();
        EventBus.getDefault().register(events);

        // Maximum 3 with interval 0: three idles give ticks 1 to 3 while still playing; three more
        // add only tick 4 with the single stop, and no ticks follow it.
        service.startMusicProgress(3, 0);
        Device.idle(3);
        assertEquals(Arrays.asList(1, 2, 3), events.ticks);
        assertEquals(0, events.stops);
        assertTrue(service.isPlaying());
        Device.idle(3);
        assertEquals(Arrays.asList(1, 2, 3, 4), events.ticks);
        assertEquals(1, events.stops);
        assertTrue(service.isPlayingFinished());
        assertFalse(service.isPlaying());
        assertEquals(0, events.intervalTicks);
    }

    @Test
    public void aChosenFileThatCanNoLongerBeReadGivesWayToTheThemesDefaultTrack() {
        Device.start();
        Uri gone = Uri.parse("file:///sdcard/Music/gone.mp3");
        Device.store(StartActivity.GOLD).edit().musicUri().put(gone.toString()).apply();
        // Makes setting the stored file as a data source throw IOException, as an unreadable file
        // would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Device.app(), gone), new IOException("gone"));
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);

        service.startMusicProgress(3, 0);
        assertTrue(service.isPlaying());
        // The private mediaPlayer must hold the gold theme's default sound after the failure.
        assertEquals(SoundUtil.getDefaultSoundId(Device.app(), StartActivity.GOLD),
                shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "mediaPlayer")).getSourceResId());
    }

    @Test
    public void eachIntervalChimeReleasesTheChimeBefore() {
        Device.start();
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);

        // Interval 1 with maximum 60, so chimes fall due while playback goes on.
        service.startMusicProgress(60, 1);
        Device.idle(2);
        MediaPlayer first = ReflectionHelpers.getField(service, "intervalMediaPlayer");
        Device.idle(2);
        assertTrue(first != ReflectionHelpers.getField(service, "intervalMediaPlayer"));
        // END is the MediaPlayer state after release(), so the earlier chime was freed when the
        // next one replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
