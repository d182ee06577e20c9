/*
 * Extends SettingsFragment to supply its preferences, fragment switcher and font helper, look up
 * its views and attach the music click handlers. The order is fixed by the fragment lifecycle.
 * onCreate fills the helper fields before the parent's onCreate runs. onCreateView keeps the
 * inflated root so findViewById can resolve ids. onViewCreated then triggers onViewChanged, which
 * binds the views and runs the parent's setup. onDestroyView drops every view reference, and they
 * are bound again on the next view creation.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher_;
import com.branevan.meditation.util.FontUtil_;
import com.branevan.meditation.views.CircularSeekBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
    extends SettingsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier becomes the current one so the listener registration inside
        // init_ lands on it. The previous notifier is put back afterwards so registrations made
        // elsewhere are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so lookups return null
        // instead of throwing; the null checks in onViewChanged depend on this.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views lets the old view hierarchy be released while the
        // fragment instance itself stays alive.
        contentView_ = null;
        meditationSeekBar = null;
        preparationTimeSeekBar = null;
        intervalSeekBar = null;
        meditationTimeView = null;
        preparationTimeLabel = null;
        intervalTimeLabel = null;
        meditationTimeLabel = null;
        musicValue = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so these fields are already set when the parent's onCreate
        // executes.
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fragmentSwitcher = FragmentSwitcher_.getInstance_(getActivity());
        fontUtil = FontUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on each registered listener, which here is this
        // fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        meditationSeekBar = ((CircularSeekBar) hasViews.findViewById(R.id.meditation_seek_bar));
        preparationTimeSeekBar = ((AppCompatSeekBar) hasViews.findViewById(R.id.preparation_time_seek_bar));
        intervalSeekBar = ((AppCompatSeekBar) hasViews.findViewById(R.id.interval_seek_bar));
        meditationTimeView = ((TextView) hasViews.findViewById(R.id.meditation_time_value));
        preparationTimeLabel = ((TextView) hasViews.findViewById(R.id.preparation_time_label));
        intervalTimeLabel = ((TextView) hasViews.findViewById(R.id.interval_time_label));
        meditationTimeLabel = ((TextView) hasViews.findViewById(R.id.meditation_time_label));
        musicValue = ((TextView) hasViews.findViewById(R.id.music_value));
        View chooseMusicLabel = hasViews.findViewById(R.id.choose_music_label);
        // The value text and its label both open chooseMusic; a layout without either id simply
        // gets no listener for it.
        if (musicValue!= null) {
            musicValue.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SettingsFragment_.this.chooseMusic();
                }

            }
            );
        }
        if (chooseMusicLabel!= null) {
            chooseMusicLabel.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SettingsFragment_.this.chooseMusic();
                }

            }
            );
        }
        // These parent methods run only after every view field above is assigned, since they work
        // on those views.
        initSeekBars();
        setFonts();
        displayMusic();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            // The builder's argument bundle becomes the fragment's arguments, and the subclass is
            // returned so the setup above takes effect.
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
