/*
 * Follows a theme pick from the chooser: the choice lands in the shared preferences, the chooser
 * finishes, and the main screen built from the started intent uses the sky colour on its root
 * layout.
 */
package com.branevan.meditation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void tappingAThemeStoresItAndOpensTheMainScreenInThatThemesLayout() {
        Device.start();
        StartActivity_ chooser = Robolectric.buildActivity(StartActivity_.class).setup().get();
        Device.tap(chooser, R.id.sky);

        assertEquals(StartActivity.SKY, (int) new Preferences_(chooser).theme().get());
        assertTrue(chooser.isFinishing());
        // Robolectric records but does not launch this intent, so the test builds the main screen
        // from it itself.
        Intent next = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        Device.bindService();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        // The first child of the content frame is the inflated layout; its background colour shows
        // which theme's layout was used.
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        assertEquals(main.getResources().getColor(R.color.sky),
                ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }
}
