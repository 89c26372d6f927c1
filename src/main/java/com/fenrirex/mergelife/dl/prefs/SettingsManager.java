/*
 * Process-wide entry point for settings; getInstance returns null until init has run. It keeps one
 * ServerConfig, stored in the default preferences, and one UserConfig, stored in a private
 * preferences file named after the user. The load methods fill and return these same shared
 * objects. The save methods first replace them with the caller's object, then write it.
 */
package com.fenrirex.mergelife.dl.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SettingsManager {

	private static SettingsManager instance = null;
	private Context context;

	private ServerConfig serverConfig = new ServerConfig();
	private UserConfig userConfig = new UserConfig();
	String currentUser = "";

	private SettingsManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Each call replaces the previous instance along with its cached configs.
		instance = new SettingsManager(context);
	}

	public static SettingsManager getInstance() {
		return instance;
	}

	/**
	 * Writes to the same default preferences that ServerConfig uses, so a key such as
	 * "HomeServerPort" set here is seen by the next loadServerConfig.
	 */
	public static void putDefaultString(Context context, String key,
			String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * sort map entries by value, largest first
	 */
	public static Map.Entry[] sortEntriesDescending(Map map) {
		Set entries = map.entrySet();

		Map.Entry[] entryArray = new Map.Entry[entries.size()];
		entryArray = (Map.Entry[]) entries.toArray(entryArray);
		// For example, values {a=3, b=10} come back as [b=10, a=3].
		Arrays.sort(entryArray, new EntryValueComparator());

		return entryArray;
	}

	private SharedPreferences getPreferences(String envName) {
		return context.getSharedPreferences(envName, Context.MODE_PRIVATE);
	}

	/**
	 * load user config
	 */
	public final UserConfig loadUserConfig(String envName) {
		SharedPreferences preferences = getPreferences(envName);
		userConfig.load(preferences);
		// Remembered so that saveUserConfig with a null previousEnvName writes back to this same
		// file.
		currentUser = envName;
		return userConfig;
	}

	public final void setServerConfig(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		this.serverConfig.save(preferences);
	}

	public final ServerConfig loadServerConfig() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		serverConfig.load(preferences);
		return serverConfig;
	}

	public final void saveUserConfig(UserConfig userConfig,
			String previousEnvName) {
		this.userConfig = userConfig;

		// A non-null previousEnvName picks that file instead, without changing currentUser.
		SharedPreferences preferences = previousEnvName == null ? getPreferences(currentUser)
				: getPreferences(previousEnvName);
		this.userConfig.save(preferences);
	}

}
