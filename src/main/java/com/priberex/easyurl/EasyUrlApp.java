/*
 * Keeps one process-wide settings object, made by init from EasyUrlApplication.onCreate and handed
 * out by getInstance. Each getter reads the stored value again on every call, so a value written
 * by a setter is seen by the next read.
 */
package com.priberex.easyurl;

import android.content.Context;

import ru.gg.lib.promo.PromoBase;

/**
 * The app's settings, read from the default SharedPreferences under the keys of
 * res/xml/preferences.xml.
 */
public class EasyUrlApp extends PromoBase {

	/**
	 * Null until init runs, so getInstance returns null before that.
	 */
	private static EasyUrlApp instance = null;

	private EasyUrlApp(Context context) {
		super(context);
	}

	public static void init(Context context) {
		instance = new EasyUrlApp(context);
	}

	public static EasyUrlApp getInstance() {
		return instance;
	}

	/**
	 * Monitoring and start on boot default to on when nothing is stored; the other switches
	 * default to off.
	 */
	public boolean isClipboardMonitorEnabled() {
		return prefs.getBoolean("monitor_clipboard", true);
	}

	public boolean isStartOnBoot() {
		return prefs.getBoolean("start_on_boot", true);
	}

	public boolean isHideHttpPrefix() {
		return prefs.getBoolean("hide_http_prefix", false);
	}

	public boolean isAutoCopyEnabled() {
		return prefs.getBoolean("auto_copy", false);
	}

	public boolean isAutoShareEnabled() {
		return prefs.getBoolean("auto_share", false);
	}

	/**
	 * Null until an engine has been saved.
	 */
	public String getSavedEngine() {
		return prefs.getString("saved_engine", null);
	}

	public void saveEngine(String engine) {
		// commit writes synchronously on the calling thread.
		prefs.edit().putString("saved_engine", engine).commit();
	}

	/**
	 * An empty string, not null, when no URL has been stored.
	 */
	public String getLastUrl() {
		return prefs.getString("last_url", "");
	}

	public void setLastUrl(String url) {
		prefs.edit().putString("last_url", url).commit();
	}
}
