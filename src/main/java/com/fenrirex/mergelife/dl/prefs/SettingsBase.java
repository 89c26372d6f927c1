/*
 * Contract for a settings object that fills its fields from a SharedPreferences in load and writes
 * them back in save.
 */
package com.fenrirex.mergelife.dl.prefs;

import android.content.SharedPreferences;

public abstract class SettingsBase {

	/**
	 * load setting
	 */
	public abstract void load(SharedPreferences sharedPreferences);

	/**
	 * save setting
	 */
	public abstract void save(SharedPreferences sharedPreferences);

}
