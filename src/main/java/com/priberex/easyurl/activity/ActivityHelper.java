/*
 * Wraps an Activity with shared UI chores: a network check that toasts when offline, one progress
 * dialog slot, long toasts, and the banner ad lifecycle. Each show call first dismisses the dialog
 * already held, so at most one progress dialog is open. A banner is created only while the app
 * reports ads as not purchased, and refreshBannerAd brings the current banner in line with that
 * flag. destroy releases the banner and dialog and nulls the activity reference that the toast and
 * dialog methods use, so it belongs at the end of the owner's life.
 */
package com.priberex.easyurl.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;
import com.priberex.easyurl.support.Logger;

import ru.gg.lib.ads.ReflectiveAdView;

public class ActivityHelper {
	// //////////////////////////////////////////////////////////////////////////////
	// Class fields
	// //////////////////////////////////////////////////////////////////////////////
	private ProgressDialog progressDialog = null;
	private Activity activity;
	
	/**
	 * Null whenever no banner exists; every ad method checks it before use.
	 */
	private ReflectiveAdView bannerAd;

	// ///////////////////////////////////////////////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////////////////////////////////////////////

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Helpers
	// /////////////////////////////////////////////////////////////////////////

	protected boolean checkInternet() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so a null counts as
		// offline, the same as a known network that is not connected.
		boolean isNetworkAvailable = networkinfo != null && networkinfo.isConnected();
		if (!isNetworkAvailable) {
			Toast.makeText(activity, activity.getString(R.string.internet_unavailable), Toast.LENGTH_LONG).show();
		}
		return isNetworkAvailable;
	}


	public void pauseBannerAd() {
		if (bannerAd != null) {
			bannerAd.stopAndPause();
		}
	}

	public void resumeBannerAd() {
		if (bannerAd != null) {
			bannerAd.resumeAndLoad();
		}
	}


	public void destroy() {
		releaseBannerAd();
		activity = null;
		dismissProgress();
	}

	public void showProgress(String message) {
		Logger.log(message);
		// Dismisses the earlier dialog first, so the field never loses track of one still on
		// screen.
		dismissProgress();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		// Cancelable, so the back key simply closes this dialog with no extra callback.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void showProgressWithKeyListener(String message,
			DialogInterface.OnKeyListener cancelListener) {
		Logger.log(message);
		dismissProgress();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.setOnKeyListener(cancelListener);
		// Not cancelable, so the back key goes to the supplied key listener, which decides what to
		// cancel, instead of the dialog closing itself.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes repeated calls no-ops.
			progressDialog = null;
		}
	}

	public void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Ads
	// //////////////////////////////////////////////////////////////////////////

	public void loadBannerAd() {
		// Ads are built only while ads are not purchased.
		if (!EasyUrlApp.getInstance().isPurchaseAds()) {
			if (bannerAd != null) {
				removeBannerAdIfPurchased();
			}

			// Any failure creating or attaching the banner, for example a layout without
			// adViewContainer giving a null container, is printed and swallowed so the activity
			// keeps running without an ad.
			try {
				bannerAd = new ReflectiveAdView(activity, "BANNER", "YOUR_AD_UNIT_ID");
				LinearLayout adViewContainer = (LinearLayout) activity.findViewById(R.id.adViewContainer);
				adViewContainer.setGravity(Gravity.CENTER_HORIZONTAL);
				adViewContainer.addView(bannerAd.getAdView());
				bannerAd.loadAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeBannerAdIfPurchased() {
		if (EasyUrlApp.getInstance().isPurchaseAds()) {
			releaseBannerAd();
		}
	}

	/**
	 * Detaches the banner view from its parent, destroys it and clears the field, so a later
	 * loadBannerAd builds a fresh one.
	 */
	private void releaseBannerAd() {
		if (bannerAd != null) {
			bannerAd.resumeAndLoad();
			bannerAd.clearViews();
			bannerAd.destroy();
			bannerAd.removeFromParent();
			bannerAd = null;
		}
	}

	/**
	 * Only two cases act: a banner exists but ads are now purchased, so it is removed; or no
	 * banner exists and ads are not purchased, so one is loaded. A present banner with ads unpaid,
	 * or no banner with ads paid, already matches and is left alone.
	 */
	public void refreshBannerAd() {
		if (bannerAd != null && EasyUrlApp.getInstance().isPurchaseAds()) {
			removeBannerAdIfPurchased(); // purchased
		} else if (bannerAd == null && !EasyUrlApp.getInstance().isPurchaseAds()) {
			loadBannerAd();
		}
	}
}
