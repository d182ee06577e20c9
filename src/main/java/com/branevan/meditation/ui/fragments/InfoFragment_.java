/*
 * Extends InfoFragment: it sets preferences before the base onCreate and keeps the view from the
 * base onCreateView for findViewById to search. It registers no view-change listener, so no fields
 * are bound after the view is created. The builder creates this subclass with the given arguments.
 */
package com.branevan.meditation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevan.meditation.datastore.Preferences_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;

public final class InfoFragment_
    extends InfoFragment
    implements HasViews
{

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are assigned before the base onCreate, so the base can read them there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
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
        // Dropping the reference makes findViewById return null until a new view is created.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferences = new Preferences_(getActivity());
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InfoFragment>
    {


        @Override
        public InfoFragment build() {
            InfoFragment_ fragment_ = new InfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
