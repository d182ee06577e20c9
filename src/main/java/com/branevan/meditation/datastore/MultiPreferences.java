/*
 * Reads session statistics and timer settings from a SharedPreferences file whose name the caller
 * chooses, so each theme id gets its own copy of the same keys. Getters build typed field wrappers
 * with the defaults listed here. Writes go through edit(), which returns PreferencesFire_'s editor
 * type bound to this same file. Changes take effect only when apply is called on that editor.
 */
package com.branevan.meditation.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public class MultiPreferences extends SharedPreferencesHelper {

	public MultiPreferences(Context context, String name) {
		// The name passed in is the theme id as a string, e.g. "2" for FIRE. MODE_PRIVATE keeps
		// the file to this app.
		super(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	/**
	 * Returns PreferencesFire_'s editor class rather than the nested one below. It still writes to
	 * this instance's file because it wraps getSharedPreferences().
	 */
	public PreferencesFire_.PreferencesFireEditor_ edit() {
		return new PreferencesFire_.PreferencesFireEditor_(getSharedPreferences());
	}

	public StringPrefField musicName() {
		// The empty default lets callers supply their own fallback through getOr, which applies
		// when the key is absent.
		return stringField("musicName", "");
	}

	public StringPrefField lastDate() {
		return stringField("lastDate", "-");
	}

	public StringPrefField musicUri() {
		return stringField("musicUri", "");
	}

	public LongPrefField lastDateLong() {
		// Zero means no session has been recorded yet. The streak update reads it as the epoch
		// instant.
		return longField("lastDateLong", 0);
	}

	public IntPrefField musicId() {
		return intField("musicId", 0);
	}

	public IntPrefField totalDuration() {
		return intField("totalDuration", 0);
	}

	public IntPrefField lastDuration() {
		return intField("lastDuration", 0);
	}

	public IntPrefField completeSession() {
		return intField("completeSession", 0);
	}

	public IntPrefField streak() {
		return intField("streak", 0);
	}

	public IntPrefField meditationTime() {
		return intField("meditationTime", 900);
	}

	public IntPrefField preparationTime() {
		return intField("preparationTime", 5);
	}

	public IntPrefField intervalTime() {
		return intField("intervalTime", 300);
	}

	/**
	 * Editor with the same keys as PreferencesFire_'s editor. Each key method returns a field
	 * whose put hands back the editor, so calls can be chained.
	 */
	public static final class PreferencesFireEditor_ extends EditorHelper<PreferencesFire_.PreferencesFireEditor_> {

		PreferencesFireEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public StringPrefEditorField<PreferencesFire_.PreferencesFireEditor_> musicName() {
			return stringField("musicName");
		}

		public StringPrefEditorField<PreferencesFire_.PreferencesFireEditor_> lastDate() {
			return stringField("lastDate");
		}

		public StringPrefEditorField<PreferencesFire_.PreferencesFireEditor_> musicUri() {
			return stringField("musicUri");
		}

		public LongPrefEditorField<PreferencesFire_.PreferencesFireEditor_> lastDateLong() {
			return longField("lastDateLong");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> musicId() {
			return intField("musicId");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> totalDuration() {
			return intField("totalDuration");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> lastDuration() {
			return intField("lastDuration");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> completeSession() {
			return intField("completeSession");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> streak() {
			return intField("streak");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> meditationTime() {
			return intField("meditationTime");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> preparationTime() {
			return intField("preparationTime");
		}

		public IntPrefEditorField<PreferencesFire_.PreferencesFireEditor_> intervalTime() {
			return intField("intervalTime");
		}

	}
}
