/*
 * Keeps a static registry, filled once when the class loads, that maps shortening-service host
 * names to a shortener class and an icon resource. getProviderList turns the registry into maps
 * with "text" and "image" keys. getProvider creates a fresh shortener instance by name through
 * reflection.
 */
package com.priberex.easyurl.support;

import com.priberex.easyurl.R;
import com.priberex.easyurl.shortener.GoogleShortener;
import com.priberex.easyurl.shortener.IsGdShortener;
import com.priberex.easyurl.shortener.SuPrShortener;
import com.priberex.easyurl.shortener.TinyUrlShortener;
import com.priberex.easyurl.shortener.UrlShortener;
import com.priberex.easyurl.shortener.VGdShortener;
import com.priberex.easyurl.shortener.XCoShortener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UrlProviders {

	/**
	 * HashMap keeps no insertion order, so getProviderList returns the providers in no guaranteed
	 * order.
	 */
	private static HashMap<String, ProviderEntry> providers = new HashMap<String, ProviderEntry>();
    
	static {
		providers.put("goo.gl", new ProviderEntry(GoogleShortener.class, R.drawable.ic_provider_googl));
		providers.put("is.gd", new ProviderEntry(IsGdShortener.class, R.drawable.ic_provider_isgd));
		providers.put("su.pr", new ProviderEntry(SuPrShortener.class, R.drawable.ic_provider_supr));
		providers.put("tinyurl.com", new ProviderEntry(TinyUrlShortener.class, R.drawable.ic_provider_tinyurl));
		providers.put("v.gd", new ProviderEntry(VGdShortener.class, R.drawable.ic_provider_vgd));
		providers.put("x.co", new ProviderEntry(XCoShortener.class, R.drawable.ic_provider_xco));
	}
	
	/**
	 * @return list of {text,image} maps 
	 */
	public static ArrayList getProviderList() {
		ArrayList result = new ArrayList();
		for (Map.Entry<String, ProviderEntry> e : providers.entrySet()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", e.getKey());
			// The icon is stored under "image" as a boxed int resource id.
			map.put("image", e.getValue().getIconResId());
			result.add(map);
		}
		return result;
	}
	
	public static UrlShortener getProvider(String name) {
		UrlShortener shortener = null;
		try {
			// An unknown name makes get return null, and the resulting NullPointerException is
			// caught, so the method returns null.
			Class<? extends UrlShortener> clazz = providers.get(name).getProviderClass();
			// Each call builds a new instance, which needs an accessible no-argument constructor;
			// if that fails, the error is printed and null is returned.
			shortener = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return shortener;
	}
	
	
}
