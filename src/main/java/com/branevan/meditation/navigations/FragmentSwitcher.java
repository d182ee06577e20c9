/*
 * Swaps the fragment shown in the R.id.content container, either by item id or with a ready
 * fragment instance. The id path maps each known id to a newly built fragment and a tag, sends
 * unknown ids to settings, and reuses any fragment the manager already holds under that tag. A
 * single shared instance is provided through the bean scope.
 */
package com.branevan.meditation.navigations;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branevan.meditation.R;
import com.branevan.meditation.ui.fragments.ChooseMusicFragment;
import com.branevan.meditation.ui.fragments.ChooseMusicFragment_;
import com.branevan.meditation.ui.fragments.HomeFragment;
import com.branevan.meditation.ui.fragments.HomeFragment_;
import com.branevan.meditation.ui.fragments.InfoFragment;
import com.branevan.meditation.ui.fragments.InfoFragment_;
import com.branevan.meditation.ui.fragments.ProgressFragment;
import com.branevan.meditation.ui.fragments.ProgressFragment_;
import com.branevan.meditation.ui.fragments.SettingsFragment;
import com.branevan.meditation.ui.fragments.SettingsFragment_;
import com.branevan.meditation.ui.fragments.StartMeditationFragment;
import com.branevan.meditation.ui.fragments.StartMeditationFragment_;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class FragmentSwitcher implements IFragmentSwitcher {

    @Override
    public void switchFragment(int itemId, FragmentManager manager) {
        String TAG;
        Fragment fragment;

        // Each case builds a new fragment, and its tag is the plain fragment class name, so a
        // later call with the same id can find it by tag.
        switch (itemId) {
            case R.id.fragment_choose_music:
                fragment = ChooseMusicFragment_.builder().build();
                TAG = ChooseMusicFragment.class.getName();
                break;
            case R.id.fragment_home:
                fragment = HomeFragment_.builder().build();
                TAG = HomeFragment.class.getName();
                break;
            case R.id.fragment_info:
                fragment = InfoFragment_.builder().build();
                TAG = InfoFragment.class.getName();
                break;
            case R.id.fragment_progress:
                fragment = ProgressFragment_.builder().build();
                TAG = ProgressFragment.class.getName();
                break;
            case R.id.fragment_settings:
                fragment = SettingsFragment_.builder().build();
                TAG = SettingsFragment.class.getName();
                break;
            case R.id.fragment_start_meditation:
                fragment = StartMeditationFragment_.builder().build();
                TAG = StartMeditationFragment.class.getName();
                break;

            // Any id not listed above, for example 0, opens the settings screen.
            default:
                fragment = SettingsFragment_.builder().build();
                TAG = SettingsFragment.class.getName();
                break;
        }

        // If the manager already has a fragment under this tag, that instance is shown instead and
        // keeps its state; the freshly built one is simply dropped.
        if (manager.findFragmentByTag(TAG) != null) {
            fragment = manager.findFragmentByTag(TAG);
        }

        // replace removes whatever sits in R.id.content and adds this fragment under TAG; commit
        // schedules the change rather than applying it at once.
        manager.beginTransaction().replace(R.id.content, fragment, TAG).commit();
    }

    @Override
    public void switchFragment(FragmentManager fragmentManager, Fragment fragment) {
        // The tag is the instance's runtime class name, which need not equal the tags the id-based
        // method uses, and no existing fragment is looked up.
        String TAG = fragment.getClass().getName();
        fragmentManager.beginTransaction().replace(R.id.content, fragment, TAG).commit();
    }
}
