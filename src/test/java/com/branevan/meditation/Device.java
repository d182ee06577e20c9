package com.branevan.meditation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.datastore.PreferenceHelper_;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher_;
import com.branevan.meditation.services.MediaPlayerService;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.util.FontUtil_;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The device's part under Robolectric: a fresh process, the tracks' media info and the binding of
 * MediaPlayerService, which Robolectric leaves to the caller.
 */
public final class Device {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: the app's singletons and the default EventBus start empty. */
    public static void start() {
        for (Class<?> bean : new Class<?>[]{PreferenceHelper_.class, FontUtil_.class, FragmentSwitcher_.class}) {
            ReflectionHelpers.setStaticField(bean, "instance_", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    public static void bindService() {
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MediaPlayerService.class),
                Robolectric.setupService(MediaPlayerService.class).onBind(null));
    }

    public static MultiPreferences store(int theme) {
        return new MultiPreferences(app(), String.valueOf(theme));
    }

    /** The main screen of a theme, as the theme chooser leaves it. */
    public static MainActivity_ open(int theme) {
        start();
        new Preferences_(app()).edit().theme().put(theme).apply();
        bindService();
        return Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Second by second, so that each timer's next tick is posted when a device would post it. */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
