/*
 * Checks FragmentSwitcher on a gold-theme main screen: switching to the fragment already shown
 * keeps that instance, and an id that names no tab builds a fresh settings fragment.
 */
package com.branevan.meditation.navigations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.ui.StartActivity;
import com.branevan.meditation.ui.fragments.SettingsFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentSwitcherTest {

    @Test
    public void theShownScreenIsReusedAndAnUnknownIdOpensSettings() {
        MainActivity_ main = Device.open(StartActivity.GOLD);
        FragmentManager manager = main.getSupportFragmentManager();
        FragmentSwitcher switcher = FragmentSwitcher_.getInstance_(main);
        // The main screen opens on settings, so this is the instance the later checks compare
        // against.
        Fragment settings = manager.findFragmentById(R.id.content);

        switcher.switchFragment(R.id.fragment_settings, manager);
        // Lets the queued fragment transaction run before the content is read.
        Device.idle(0);
        assertSame(settings, manager.findFragmentById(R.id.content));
        switcher.switchFragment(R.id.fragment_progress, manager);
        Device.idle(0);
        // bottom_bar is no tab id; since progress replaced settings, the settings shown afterwards
        // must be a new instance.
        switcher.switchFragment(R.id.bottom_bar, manager);
        Device.idle(0);
        assertEquals(SettingsFragment_.class, manager.findFragmentById(R.id.content).getClass());
        assertNotSame(settings, manager.findFragmentById(R.id.content));
    }
}
