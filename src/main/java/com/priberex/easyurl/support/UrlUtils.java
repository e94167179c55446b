package com.priberex.easyurl.support;

public class UrlUtils {

	public static String addHttpPrefix(String url) {
		return "http://" + url;
	}
	
	public static String stripHttpPrefix(String urlString) {
		String result = urlString;
		if (result.startsWith("http://")) {
			result = result.replaceFirst("http://", "");
		} else if (result.startsWith("https://")) {
			result = result.replaceFirst("https://", "");
		}
		return result;
	}
}
