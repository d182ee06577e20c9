/*
 * Declares the typed keys and defaults from which the generated PreferencesFire_ store accessors
 * are built.
 */
package com.branevan.meditation.datastore;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface PreferencesFire {

    /**
     * Has no default annotation, so the generated reader falls back to the empty string.
     */
    String musicName();

    @DefaultString("-")
    String lastDate();

    String musicUri();

    /**
     * The generated reader defaults this to 0.
     */
    long lastDateLong();

    @DefaultInt(0)
    int musicId();

    @DefaultInt(0)
    int totalDuration();

    @DefaultInt(0)
    int lastDuration();

    @DefaultInt(0)
    int completeSession();

    @DefaultInt(0)
    int streak();

    @DefaultInt(900)
    int meditationTime();

    @DefaultInt(5)
    int preparationTime();

    @DefaultInt(300)
    int intervalTime();

}
