/*
 * Two ways to change the displayed fragment: by an item id, or by handing over a fragment
 * instance.
 */
package com.branevan.meditation.navigations;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public interface IFragmentSwitcher {

    void switchFragment(int id, FragmentManager manager);

    void switchFragment(FragmentManager manager, Fragment fragment);
}
