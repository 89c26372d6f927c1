/*
 * Per-user login, notification, alarm ring and monitor settings, loaded from and saved to that
 * user's SharedPreferences file. load remembers the file it read, so saveString and saveEpValue
 * can later write single keys straight to it. save, by contrast, writes the whole set to whatever
 * file it is given. Setters only change in-memory fields, and nothing reaches storage until save
 * or a single-key write runs.
 */
package com.fenrirex.mergelife.dl.prefs;

import android.content.SharedPreferences;

public final class UserConfig extends SettingsBase {

	/**
	 * Read from "HomeCtrlTimeOut" and written back by save.
	 */
	int ctrlTimeout;
	String password;
	String epValue;
	boolean savePassword;
	boolean autoLogin;
	boolean acceptTroopMsg;
	boolean bootStart;
	boolean hiddenLogin;
	boolean silentLogin;
	/**
	 * chatMsgSound and chatMsgVibrate have no setters, so save writes them back exactly as load
	 * read them.
	 */
	boolean chatMsgSound;
	boolean chatMsgVibrate;
	boolean alarmMsgSound;
	boolean alarmMsgVibrate;
	boolean alarmNotify;
	boolean alarmRingSet;
	/**
	 * Holds the literal "default" when the key was never stored.
	 */
	String alarmRingPath;
	int monitorFps;
	int monitorResolution;
	int monitorBandrate;

	/**
	 * Set by load and null until then, so saveString and saveEpValue need load to have run first.
	 */
	SharedPreferences preferences;

	@Override
	public final void load(SharedPreferences sharedPreferences) {
		// Stored first so that single-key writes go to the file this config came from.
		this.preferences = sharedPreferences;

		// Missing keys fall back to defaults: false for the login flags, true for the chat and
		// alarm sound, vibrate and notify flags, 0 for the monitor settings and the timeout, and
		// "default" for the ring path.
		this.ctrlTimeout = sharedPreferences.getInt("HomeCtrlTimeOut", 0);
		this.password = sharedPreferences.getString("Password", "");
		this.epValue = sharedPreferences.getString("EP", "");
		this.savePassword = sharedPreferences.getBoolean("SavePwd", false);
		this.autoLogin = sharedPreferences.getBoolean("AutoLogin", false);
		this.acceptTroopMsg = sharedPreferences.getBoolean("AcceptTroopMsg",
				false);
		this.bootStart = sharedPreferences.getBoolean("BootStart", false);

		this.hiddenLogin = sharedPreferences.getBoolean("HiddenLogin", false);
		this.silentLogin = sharedPreferences.getBoolean("SilentLogin", false);

		this.chatMsgSound = sharedPreferences.getBoolean("ChatMsgSound", true);
		this.chatMsgVibrate = sharedPreferences
				.getBoolean("ChatMsgVibrate", true);
		this.alarmMsgSound = sharedPreferences.getBoolean("AlarmMsgSound", true);
		this.alarmMsgVibrate = sharedPreferences.getBoolean("AlarmMsgVibrate",
				true);
		this.alarmNotify = sharedPreferences.getBoolean("AlarmNotify", true);
		this.alarmRingSet = sharedPreferences.getBoolean("AlarmRingSet", false);
		this.alarmRingPath = sharedPreferences.getString("AlarmRingPath",
				"default");

		this.monitorFps = sharedPreferences.getInt("MonitorFps", 0);
		this.monitorResolution = sharedPreferences.getInt("MonitorResolution",
				0);
		this.monitorBandrate = sharedPreferences.getInt("MonitorBandrate", 0);
	}

	/**
	 * Writes one string key immediately and synchronously, leaving the matching field untouched.
	 */
	public final void saveString(String key, String value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public final void save(SharedPreferences sharedPreferences) {
		// Writes to the preferences passed in, which SettingsManager may point at a different file
		// than the one load read. Password is read by load but is not among the keys written here,
		// so its stored value stays as it was.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("HomeCtrlTimeOut", this.ctrlTimeout);
		editor.putString("EP", this.epValue);
		editor.putBoolean("SavePwd", this.savePassword);
		editor.putBoolean("AutoLogin", this.autoLogin);
		editor.putBoolean("AcceptTroopMsg", this.acceptTroopMsg);
		editor.putBoolean("BootStart", this.bootStart);

		editor.putBoolean("HiddenLogin", this.hiddenLogin);
		editor.putBoolean("SilentLogin", this.silentLogin);

		editor.putBoolean("ChatMsgSound", this.chatMsgSound);
		editor.putBoolean("ChatMsgVibrate", this.chatMsgVibrate);
		editor.putBoolean("AlarmMsgSound", this.alarmMsgSound);
		editor.putBoolean("AlarmMsgVibrate", this.alarmMsgVibrate);
		editor.putBoolean("AlarmNotify", this.alarmNotify);
		editor.putBoolean("AlarmRingSet", this.alarmRingSet);
		editor.putString("AlarmRingPath", this.alarmRingPath);

		editor.putInt("MonitorFps", this.monitorFps);
		editor.putInt("MonitorResolution", this.monitorResolution);
		editor.putInt("MonitorBandrate", this.monitorBandrate);

		editor.commit();
	}

	/**
	 * Updates storage only; epValue keeps its old value. For example, after saveEpValue("x") the
	 * file holds "x", but a later save() without setEpValue("x") writes the old field back over
	 * "EP".
	 */
	public final void saveEpValue(String ep) {
		saveString("EP", ep);
	}

	/**
	 * Memory only; pair it with save or saveEpValue to persist.
	 */
	public final void setEpValue(String epValue) {
		this.epValue = epValue;
	}

	public final void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public final void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public final void setAcceptTroopMsg(boolean acceptTroopMsg) {
		this.acceptTroopMsg = acceptTroopMsg;
	}

	public final void setBootStart(boolean bootStart) {
		this.bootStart = bootStart;
	}

	public final void setHiddenLogin(boolean hiddenLogin) {
		this.hiddenLogin = hiddenLogin;
	}

	public final void setSilentLogin(boolean silentLogin) {
		this.silentLogin = silentLogin;
	}

	public final void setAlarmMsgSound(boolean alarmMsgSound) {
		this.alarmMsgSound = alarmMsgSound;
	}

	public final void setAlarmMsgVibrate(boolean alarmMsgVibrate) {
		this.alarmMsgVibrate = alarmMsgVibrate;
	}

	public final void setAlarmNotify(boolean alarmNotify) {
		this.alarmNotify = alarmNotify;
	}

	public final void setAlarmRingSet(boolean alarmRingSet) {
		this.alarmRingSet = alarmRingSet;
	}

	public final void setAlarmRingPath(String alarmRingPath) {
		this.alarmRingPath = alarmRingPath;
	}

	public final void setMonitorFps(int monitorFps) {
		this.monitorFps = monitorFps;
	}

	public final void setMonitorResolution(int monitorResolution) {
		this.monitorResolution = monitorResolution;
	}

	public final void setMonitorBandrate(int monitorBandrate) {
		this.monitorBandrate = monitorBandrate;
	}

	public final String getPassword() {
		return password;
	}

	public final String getEpValue() {
		return epValue;
	}

	public final boolean isSavePassword() {
		return savePassword;
	}

	public final boolean isAutoLogin() {
		return autoLogin;
	}

	public final boolean isAcceptTroopMsg() {
		return acceptTroopMsg;
	}

	public final boolean isBootStart() {
		return bootStart;
	}

	public final boolean isHiddenLogin() {
		return hiddenLogin;
	}

	public final boolean isSilentLogin() {
		return silentLogin;
	}

	public final boolean isChatMsgSound() {
		return chatMsgSound;
	}

	public final boolean isChatMsgVibrate() {
		return chatMsgVibrate;
	}

	public final boolean isAlarmMsgSound() {
		return alarmMsgSound;
	}

	public final boolean isAlarmMsgVibrate() {
		return alarmMsgVibrate;
	}

	public final boolean isAlarmNotify() {
		return alarmNotify;
	}

	public final boolean isAlarmRingSet() {
		return alarmRingSet;
	}

	public final String getAlarmRingPath() {
		return alarmRingPath;
	}

	public final int getMonitorFps() {
		return monitorFps;
	}

	public final int getMonitorResolution() {
		return monitorResolution;
	}

	public final int getMonitorBandrate() {
		return monitorBandrate;
	}

}
