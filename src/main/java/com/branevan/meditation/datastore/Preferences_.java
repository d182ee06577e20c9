/*
 * Stores app settings in the private SharedPreferences file "Preferences" and exposes one int
 * setting, "theme", which reads as 1 until written. edit() returns an editor on the same store,
 * and its theme() writes that same key.
 */
package com.branevan.meditation.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class Preferences_
    extends SharedPreferencesHelper
{


    public Preferences_(Context context) {
        super(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
    }

    public PreferencesEditor_ edit() {
        return new PreferencesEditor_(getSharedPreferences());
    }

    public IntPrefField theme() {
        // The key must match the editor's "theme", or writes would never be read back here.
        return intField("theme", 1);
    }

    public static final class PreferencesEditor_
        extends EditorHelper<PreferencesEditor_>
    {


        PreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public IntPrefEditorField<PreferencesEditor_> theme() {
            return intField("theme");
        }

    }

}
