/*
 * Extends ChooseMusicFragment: onCreate injects preferences and the switcher, sound and font
 * helpers. The view returned by the base onCreateView is kept. After onViewCreated, the fragment
 * looks up both lists, binds the back and add-music clicks and calls init, then setFonts.
 * onDestroyView drops the view and list references, so a destroyed hierarchy is not held.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branevan.meditation.R;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher_;
import com.branevan.meditation.util.FontUtil_;
import com.branevan.meditation.util.SoundUtil_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseMusicFragment_
    extends ChooseMusicFragment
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
        // With no content view, before onCreateView or after onDestroyView, every lookup yields
        // null instead of searching the host activity.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the base class builds the layout. If it returns null, every lookup returns null and
        // no view is bound.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old views be collected while the fragment object lives on.
        // onViewChanged assigns them again for the next view.
        contentView_ = null;
        musicList = null;
        audioList = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // FragmentSwitcher_ returns the process-wide instance, while SoundUtil_ builds a fresh
        // helper on each call.
        fragmentSwitcher = FragmentSwitcher_.getInstance_(getActivity());
        soundUtil = SoundUtil_.getInstance_(getActivity());
        fontUtil = FontUtil_.getInstance_(getActivity());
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
        musicList = ((ListView) hasViews.findViewById(R.id.music_list));
        audioList = ((ListView) hasViews.findViewById(R.id.audio_list));
        View back = hasViews.findViewById(R.id.back);
        View addMyMusic = hasViews.findViewById(R.id.add_my_music);
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseMusicFragment_.this.goBack();
                }

            }
            );
        }
        if (addMyMusic!= null) {
            addMyMusic.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseMusicFragment_.this.addMyMusic();
                }

            }
            );
        }
        // init runs before setFonts, and both run only after the lists and click handlers are
        // assigned.
        init();
        setFonts();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ChooseMusicFragment>
    {


        @Override
        public ChooseMusicFragment build() {
            ChooseMusicFragment_ fragment_ = new ChooseMusicFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
