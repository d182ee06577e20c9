/*
 * Shows the fixed home layout and has no behavior of its own.
 */
package com.branevan.meditation.ui.fragments;

import android.support.v4.app.Fragment;

import com.branevan.meditation.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends Fragment {
}
