/*
 * Builds the single PreferenceHelper instance on the first request. It wires in the preference
 * store and application context before running the init hook.
 */
package com.branevan.meditation.datastore;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceHelper_
        extends PreferenceHelper {

    private static PreferenceHelper_ instance_;
    private Context context_;

    private PreferenceHelper_(Context context) {
        context_ = context;
    }

    public static PreferenceHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the process-wide instance does not hold on to an
            // activity.
            instance_ = new PreferenceHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferences = new Preferences_(context_);
        // Both fields are set before init() because init reads them.
        context = context_;
        init();
    }
}
