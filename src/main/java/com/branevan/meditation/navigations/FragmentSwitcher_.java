/*
 * Keeps one process-wide FragmentSwitcher in a static field, created on the first request. It is
 * built from the application context rather than the caller's context, so it never holds an
 * activity.
 */
package com.branevan.meditation.navigations;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSwitcher_
    extends FragmentSwitcher
{

    private Context context_;
    private static FragmentSwitcher_ instance_;

    private FragmentSwitcher_(Context context) {
        context_ = context;
    }

    public static FragmentSwitcher_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is built, so the
            // shared object registers with no screen's notifier. It is then put back.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FragmentSwitcher_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
