/*
 * Theme picker: each of the four buttons saves its theme number in preferences and opens
 * MainActivity, which reads that number to choose every themed layout.
 */
package com.branevan.meditation.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_start)
public class StartActivity extends AppCompatActivity {
    /**
     * These numbers are the saved theme values; fragments also use them as text, for example "3",
     * to name the per-theme store.
     */
    public static final int SKY = 3;
    public static final int GOLD = 1;
    public static final int FIRE = 2;
    public static final int EARTH = 4;

    @Pref
    Preferences_ preferences;

    @Click(R.id.earth)
    void earth() {
        openMain(EARTH);
    }

    @Click(R.id.sky)
    void sky() {
        openMain(SKY);
    }

    @Click(R.id.gold)
    void gold() {
        openMain(GOLD);
    }

    @Click(R.id.fire)
    void fire() {
        openMain(FIRE);
    }

    private void openMain(int theme) {
        // apply updates the in-memory preferences at once, so MainActivity reads the new theme;
        // finish keeps back presses from returning here.
        preferences.edit().theme().put(theme).apply();
        MainActivity_.intent(getApplicationContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }
}
