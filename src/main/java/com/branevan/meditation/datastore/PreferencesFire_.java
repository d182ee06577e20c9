/*
 * Reads and writes the same session and timer keys as MultiPreferences, but always in one file
 * named "PreferencesFire" instead of a per-theme file. Each getter wraps a key with its default.
 * edit() returns a chaining editor whose puts are held until apply. MultiPreferences.edit() reuses
 * this editor type on its own file.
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

public final class PreferencesFire_ extends SharedPreferencesHelper {

	public PreferencesFire_(Context context) {
		// The file name is fixed, so data here is kept apart from every theme-id file that
		// MultiPreferences opens.
		super(context.getSharedPreferences("PreferencesFire", Context.MODE_PRIVATE));
	}

	public PreferencesFireEditor_ edit() {
		// Creates a new editor on each call. Puts made on one editor are not seen elsewhere until
		// apply.
		return new PreferencesFireEditor_(getSharedPreferences());
	}

	public StringPrefField musicName() {
		return stringField("musicName", "");
	}

	public StringPrefField lastDate() {
		// "-" marks that no date has been recorded in the text form, while lastDateLong uses 0 for
		// the same case.
		return stringField("lastDate", "-");
	}

	public StringPrefField musicUri() {
		return stringField("musicUri", "");
	}

	public LongPrefField lastDateLong() {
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

	/**
	 * Counters start at 0 when the key is absent.
	 */
	public IntPrefField completeSession() {
		return intField("completeSession", 0);
	}

	public IntPrefField streak() {
		return intField("streak", 0);
	}

	public IntPrefField meditationTime() {
		// Timer defaults when the keys are unset: 900 for meditation, 5 for preparation and 300
		// for interval.
		return intField("meditationTime", 900);
	}

	public IntPrefField preparationTime() {
		return intField("preparationTime", 5);
	}

	public IntPrefField intervalTime() {
		return intField("intervalTime", 300);
	}

	/**
	 * Editor methods take no defaults. The type parameter lets each put return this editor, so
	 * several keys can go into one apply().
	 */
	public static final class PreferencesFireEditor_ extends EditorHelper<PreferencesFireEditor_> {

		/**
		 * Package-private, so code outside this package can get an editor only through edit().
		 */
		PreferencesFireEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public StringPrefEditorField<PreferencesFireEditor_> musicName() {
			return stringField("musicName");
		}

		public StringPrefEditorField<PreferencesFireEditor_> lastDate() {
			return stringField("lastDate");
		}

		public StringPrefEditorField<PreferencesFireEditor_> musicUri() {
			return stringField("musicUri");
		}

		public LongPrefEditorField<PreferencesFireEditor_> lastDateLong() {
			return longField("lastDateLong");
		}

		public IntPrefEditorField<PreferencesFireEditor_> musicId() {
			return intField("musicId");
		}

		public IntPrefEditorField<PreferencesFireEditor_> totalDuration() {
			return intField("totalDuration");
		}

		public IntPrefEditorField<PreferencesFireEditor_> lastDuration() {
			return intField("lastDuration");
		}

		public IntPrefEditorField<PreferencesFireEditor_> completeSession() {
			return intField("completeSession");
		}

		public IntPrefEditorField<PreferencesFireEditor_> streak() {
			return intField("streak");
		}

		public IntPrefEditorField<PreferencesFireEditor_> meditationTime() {
			return intField("meditationTime");
		}

		public IntPrefEditorField<PreferencesFireEditor_> preparationTime() {
			return intField("preparationTime");
		}

		public IntPrefEditorField<PreferencesFireEditor_> intervalTime() {
			return intField("intervalTime");
		}

	}
}
