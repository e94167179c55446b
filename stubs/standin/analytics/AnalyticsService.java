// Stand-in for the analytics service (it can't be had here): it records the page views and
// events it is handed, in order.
package standin.analytics;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsService {

	private static final List<String> hits = new ArrayList<String>();

	public static synchronized void trackPageView(String page) {
		hits.add("page " + page);
	}

	public static synchronized void trackEvent(String event) {
		hits.add("event " + event);
	}

	/** What was recorded so far. */
	public static synchronized List<String> getHits() {
		return hits;
	}
}
