/*
 * Extends ProgressFragment: onCreate injects its preferences, and after each view is created it
 * binds five statistics text views and calls initViews to fill them. The fragment registers on its
 * own notifier during onCreate, and onViewCreated fires it, so binding repeats for every new view.
 * onDestroyView clears the kept view and all five text views.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressFragment_
    extends ProgressFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_, because the registration inside it goes to the current
        // notifier. Restoring afterwards keeps later objects off this fragment's notifier.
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
        completedSession = null;
        duration = null;
        lastSession = null;
        streak = null;
        totalTime = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base onViewCreated, so the base runs before any field is bound for this
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. initViews runs after all five
        // assignments.
        completedSession = ((TextView) hasViews.findViewById(R.id.complete_session));
        duration = ((TextView) hasViews.findViewById(R.id.duration));
        lastSession = ((TextView) hasViews.findViewById(R.id.last_session));
        streak = ((TextView) hasViews.findViewById(R.id.streak));
        totalTime = ((TextView) hasViews.findViewById(R.id.total_time));
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProgressFragment>
    {


        @Override
        public ProgressFragment build() {
            // Returns the subclass rather than ProgressFragment, so the injection and bindings
            // above apply; arguments set on the builder become its arguments.
            ProgressFragment_ fragment_ = new ProgressFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
