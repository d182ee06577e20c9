/*
 * Extends StartMeditationFragment: onCreate injects preferences and the preference helper. Each
 * time a view is created, it binds the play, pause and resume controls, the time texts, the
 * preparation text and two circular progress bars, attaches three click handlers and calls init.
 * This fragment's own notifier wraps init_ so the registration lands on it, and onViewCreated
 * fires it. onDestroyView releases every bound view.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.PreferenceHelper_;
import com.branevan.meditation.datastore.Preferences_;

import info.abdolahi.CircularMusicProgressBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartMeditationFragment_
    extends StartMeditationFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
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
        contentView_ = null;
        // All nine bound views are cleared along with the content view, so no reference to a
        // destroyed hierarchy stays. The next onViewChanged assigns them again.
        play = null;
        pause = null;
        resume = null;
        timeLayout = null;
        leftTimeView = null;
        seconds = null;
        preparationView = null;
        musicProgressBar = null;
        intervalProgressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both fields are set before the base onCreate runs, so code there can already read stored
        // settings.
        preferenceHelper = PreferenceHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts fix what the layout must provide: play and resume must be FrameLayouts, pause
        // an ImageView and both bars CircularMusicProgressBars, or a ClassCastException is thrown
        // here. A missing id only leaves the field null.
        play = ((FrameLayout) hasViews.findViewById(R.id.play));
        pause = ((ImageView) hasViews.findViewById(R.id.pause));
        resume = ((FrameLayout) hasViews.findViewById(R.id.resume));
        timeLayout = ((LinearLayout) hasViews.findViewById(R.id.time_layout));
        leftTimeView = ((TextView) hasViews.findViewById(R.id.time_left));
        seconds = ((TextView) hasViews.findViewById(R.id.seconds));
        preparationView = ((TextView) hasViews.findViewById(R.id.preparation));
        musicProgressBar = ((CircularMusicProgressBar) hasViews.findViewById(R.id.circle_progress));
        intervalProgressBar = ((CircularMusicProgressBar) hasViews.findViewById(R.id.interval_progress));
        // Only play, pause and resume take clicks, and a control absent from the layout stays
        // unbound without error.
        if (play!= null) {
            play.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartMeditationFragment_.this.onPlayClick();
                }

            }
            );
        }
        if (pause!= null) {
            pause.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartMeditationFragment_.this.onPauseClick();
                }

            }
            );
        }
        if (resume!= null) {
            resume.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    StartMeditationFragment_.this.onResumeClick();
                }

            }
            );
        }
        // init runs after every field above is assigned, so it sees the current view's controls,
        // not those of a destroyed view.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StartMeditationFragment>
    {


        @Override
        public StartMeditationFragment build() {
            StartMeditationFragment_ fragment_ = new StartMeditationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
