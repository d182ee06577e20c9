/*
 * Exercises the main screen, opened in the earth theme: which fragment each bottom tab puts in the
 * content, the market icon's visibility, home and back, the interstitial shown when progress is
 * left, and the share and market intents. JUnit makes a new instance per test, so each test starts
 * from a freshly opened screen.
 */
package com.branevan.meditation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.ui.fragments.InfoFragment_;
import com.branevan.meditation.ui.fragments.ProgressFragment_;
import com.branevan.meditation.ui.fragments.SettingsFragment_;
import com.branevan.meditation.ui.fragments.StartMeditationFragment_;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity_ main = Device.open(StartActivity.EARTH);

    /**
     * Class of the fragment now filling the content container.
     */
    private Class<?> screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getClass();
    }

    private int market() {
        return main.findViewById(R.id.go_to_market).getVisibility();
    }

    @Test
    public void opensOnSettingsAndEachTabShowsItsScreenWithTheMarketIconOnSettingsAndStartOnly() {
        assertEquals(SettingsFragment_.class, screen());
        assertEquals(View.VISIBLE, market());
        Device.tap(main, R.id.fragment_progress);
        assertEquals(ProgressFragment_.class, screen());
        assertEquals(View.GONE, market());
        Device.tap(main, R.id.fragment_start_meditation);
        assertEquals(StartMeditationFragment_.class, screen());
        assertEquals(View.VISIBLE, market());
        Device.tap(main, R.id.fragment_info);
        assertEquals(InfoFragment_.class, screen());
        assertEquals(View.GONE, market());
        // Info shows the current theme's page.
        assertEquals(main.getString(R.string.info_relax), ((TextView) main.getSupportFragmentManager()
                .findFragmentById(R.id.content).getView()).getText().toString());
    }

    @Test
    public void homeReturnsToTheThemeChooserAndBackDoesNothing() {
        // Back leaves the activity open; only the home tab finishes it and starts the theme
        // chooser.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Device.tap(main, R.id.fragment_home);
        assertTrue(main.isFinishing());
        assertEquals(StartActivity_.class.getName(),
                shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingProgressShowsTheInterstitial() {
        // A one-element array lets the anonymous listener change a count the test reads; each
        // close counts as one showing.
        final int[] shown = {0};
        main.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        // Going from settings to info shows nothing; leaving progress for settings shows the ad
        // once.
        Device.tap(main, R.id.fragment_info);
        assertEquals(0, shown[0]);
        Device.tap(main, R.id.fragment_progress);
        Device.tap(main, R.id.fragment_settings);
        assertEquals(1, shown[0]);
    }

    @Test
    public void shareSendsTheAppNameAndStoreLinkAsText() {
        Device.tap(main, R.id.share);
        Intent sent = shadowOf(main).getNextStartedActivity();
        // The share text is the app name, a newline, then the app's store page.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Meditation\nhttps://play.google.com/store/apps/details?id=com.branevan.meditation",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMarketButtonOpensTheDevelopersPageAndWithNoAppToOpenItNothingCrashes() {
        Device.tap(main, R.id.go_to_market);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the prefix is fixed; the developer id after it is not checked.
        assertTrue(opened.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // resolves an intent; the second tap must leave the activity running.
        shadowOf(Device.app()).checkActivities(true);
        Device.tap(main, R.id.go_to_market);
        assertFalse(main.isFinishing());
    }
}
