package com.priberex.easyurl.billing;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.activity.PreferencesActivity;

import standin.billing.BillingService;

/**
 * Connects PreferencesActivity to the billing service for the one in-app item that removes the
 * ads. Every answer of the service ends in PreferencesActivity.updateRemoveAdsState.
 */
public class BillingHelper implements BillingService.Listener {

	static final String SKU_REMOVE_ADS = "remove_ads";

	private PreferencesActivity activity;
	private BillingService service;
	private boolean ready = false;
	private boolean supported = false;

	public void setup(PreferencesActivity activity) {
		this.activity = activity;
		service = new BillingService(activity);
		service.connect(this);
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isBillingSupported() {
		return supported;
	}

	public void startPurchase() {
		if (ready && supported) {
			service.purchase(SKU_REMOVE_ADS);
		}
	}

	public void release() {
		if (service != null) {
			service.disconnect();
		}
		activity = null;
		ready = false;
	}

	@Override
	public void onConnected() {
		ready = true;
		supported = service.isBillingSupported();
		// The service's record of the purchase is the one that counts.
		if (supported) {
			EasyUrlApp.getInstance().setPurchaseAds(service.isOwned(SKU_REMOVE_ADS));
		}
		activity.updateRemoveAdsState();
	}

	@Override
	public void onPurchaseFinished(String sku, boolean paid) {
		if (paid) {
			EasyUrlApp.getInstance().setPurchaseAds(true);
		}
		activity.updateRemoveAdsState();
	}
}
