/*
 * Declares the app-wide theme preference, whose stored value is a theme id.
 */
package com.branevan.meditation.datastore;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Preferences {

    /**
     * Default 1 is GOLD's id.
     */
    @DefaultInt(1)
    int theme();

}
