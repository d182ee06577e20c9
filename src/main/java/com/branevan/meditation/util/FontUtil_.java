/*
 * Keeps one shared FontUtil_ for the whole process. The first getInstance_ call builds it with the
 * application context, copies that into the injected field, and runs init. Later calls return the
 * same object and ignore their argument.
 */
package com.branevan.meditation.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontUtil_
    extends FontUtil
{

    private Context context_;
    private static FontUtil_ instance_;

    private FontUtil_(Context context) {
        context_ = context;
    }

    public static FontUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // Null is swapped in while the instance is built, and the previous notifier is put
            // back afterward, so the caller's notifier is unchanged after the call.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FontUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        init();
    }

}
