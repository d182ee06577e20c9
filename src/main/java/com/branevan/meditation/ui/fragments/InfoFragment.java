/*
 * Shows the info screen of the current theme: the saved theme number picks the layout resource
 * through Theme.getTheme, so each theme has its own info page.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevan.meditation.Theme;
import com.branevan.meditation.datastore.Preferences_;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class InfoFragment extends Fragment {
    @Pref
    Preferences_ preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Theme.getTheme(preferences.theme().get()).getInfo(), container, false);
    }
}
