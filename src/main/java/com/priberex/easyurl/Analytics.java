package com.priberex.easyurl;

import standin.analytics.AnalyticsService;

/**
 * Hands page views and events to the analytics service while the user allows it (use_analytics).
 */
public class Analytics {

	public static void trackPageView(String page) {
		if (EasyUrlApp.getInstance().isUseAnalytics()) {
			AnalyticsService.trackPageView(page);
		}
	}

	public static void trackEvent(String event) {
		if (EasyUrlApp.getInstance().isUseAnalytics()) {
			AnalyticsService.trackEvent(event);
		}
	}
}
