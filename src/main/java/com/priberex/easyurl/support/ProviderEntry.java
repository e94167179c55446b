/*
 * Holds, with no setters, a URL shortener class and the drawable resource id of its icon; these
 * are the values in the UrlProviders registry.
 */
package com.priberex.easyurl.support;

import com.priberex.easyurl.shortener.UrlShortener;

class ProviderEntry {

	private Class<? extends UrlShortener> providerClass;
	private int iconResId;

	public ProviderEntry(Class<? extends UrlShortener> providerClass, int iconResId) {
		this.providerClass = providerClass;
		this.iconResId = iconResId;
	}

	public Class<? extends UrlShortener> getProviderClass() {
		return providerClass;
	}
	
	public int getIconResId() {
		return iconResId;
	}
	
}
