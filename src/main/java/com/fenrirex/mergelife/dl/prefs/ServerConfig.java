/*
 * Holds the home and chat server addresses and connection flags, read from and written to a
 * SharedPreferences file under fixed keys. SettingsManager loads it from the default preferences
 * and saves it there through setServerConfig. Ports are kept as strings in storage and parsed to
 * ints on load, while the two flags are stored as booleans.
 */
package com.fenrirex.mergelife.dl.prefs;

import android.content.SharedPreferences;

public final class ServerConfig extends SettingsBase {
	String homeServerIp;
	int homeServerPort;
	String lastUser;
	String chatServerIp;
	int chatServerPort;
	boolean sharedServer;
	boolean udpConnect;

	@Override
	public final void load(SharedPreferences sharedPreferences) {
		this.homeServerIp = sharedPreferences.getString("HomeServerIP",
				"203.0.113.10");
		// A stored port that is not a whole number makes parseInt throw NumberFormatException, so
		// load stops partway and the later fields keep their previous values.
		this.homeServerPort = Integer.parseInt(sharedPreferences.getString(
				"HomeServerPort", "7000"));
		this.lastUser = sharedPreferences.getString("LastUser", "");
		this.chatServerIp = sharedPreferences.getString("ChatServerIP",
				"203.0.113.10");
		this.chatServerPort = Integer.parseInt(sharedPreferences.getString(
				"ChatServerPort", "7000"));

		this.sharedServer = sharedPreferences.getBoolean("SharedServer", false);
		// UDP is on unless explicitly stored as off, while SharedServer defaults to off.
		this.udpConnect = sharedPreferences.getBoolean("UdpConnect", true);
	}

	@Override
	public final void save(SharedPreferences sharedPreferences) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("HomeServerIP", this.homeServerIp);
		// Written back as a string so the next load can parse it the same way.
		editor.putString("HomeServerPort", String.valueOf(this.homeServerPort));
		editor.putString("LastUser", this.lastUser);
		editor.putString("ChatServerIP", this.chatServerIp);
		editor.putString("ChatServerPort", String.valueOf(this.chatServerPort));
		editor.putBoolean("SharedServer", this.sharedServer);
		editor.putBoolean("UdpConnect", this.udpConnect);

		// commit writes synchronously before returning.
		editor.commit();
	}

	public final String getHomeServerIp() {
		return this.homeServerIp;
	}

	public final int getHomeServerPort() {
		return this.homeServerPort;
	}

	public final String getLastUser() {
		return lastUser;
	}

	public final String getChatServerIp() {
		return chatServerIp;
	}

	public final int getChatServerPort() {
		return chatServerPort;
	}

	public final boolean isSharedServer() {
		return sharedServer;
	}

	/**
	 * Changes only this object; persist it with save, for example through
	 * SettingsManager.setServerConfig.
	 */
	public final void enableSharedServer() {
		this.sharedServer = true;
	}

	public final boolean isUdpConnect() {
		return udpConnect;
	}

	/**
	 * Memory only, like enableSharedServer.
	 */
	public final void disableUdpConnect() {
		this.udpConnect = false;
	}
}
