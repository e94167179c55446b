package com.priberex.easyurl;

import android.app.Application;

import com.priberex.easyurl.support.DatabaseHelper;

import ru.gg.lib.promo.PromoManager;

/**
 * Process start: the settings singleton, the promotion manager and the history database are
 * ready before any activity, service or receiver runs.
 */
public class EasyUrlApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		EasyUrlApp.init(this);
		PromoManager.init(this);
		DatabaseHelper.getInstance(this);
	}
}
