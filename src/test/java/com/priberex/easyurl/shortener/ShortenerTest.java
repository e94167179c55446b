/*
 * Checks every listed provider against the server named by `UrlShortener.SERVER_PROPERTY`, along
 * three paths: the main screen, the popup, and the shortener object called directly. The same long
 * URL must give the same short URL on both screens, and different long URLs must give different
 * ones. Failures must end in an HTTP status or `RESULT_NETWORK_ERROR`. `readShortUrl` is checked
 * on a JSON answer and on a plain-text answer.
 */
package com.priberex.easyurl.shortener;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Spinner;

import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.R;
import com.priberex.easyurl.activity.MainActivity;
import com.priberex.easyurl.activity.MainScreenTest;
import com.priberex.easyurl.activity.OnScreenActivity;
import com.priberex.easyurl.support.UrlProviders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class ShortenerTest extends AppTest {

	/** Shortens the URL in the popup as the user does; gives what it copied. */
	private static String shortenInPopup(String url, String provider) throws Exception {
		// The popup is opened straight from an intent carrying `EXTRA_URL`, without the service or
		// the poller.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnScreenActivity.class).putExtra("EXTRA_URL", url);
		OnScreenActivity popup = Robolectric.buildActivity(OnScreenActivity.class, intent).setup().get();
		selectProvider((Spinner) popup.findViewById(R.id.on_screen_spinner), provider);
		popup.findViewById(R.id.on_screen_go).performClick();
		waitFor(popup::isFinishing);
		return clipboard();
	}

	@Test
	public void everyProviderGivesEachLongUrlItsOwnShortUrl() throws Exception {
		MainActivity main = launchMain();
		for (Object item : UrlProviders.getProviderList()) {
			String provider = (String) ((Map<?, ?>) item).get("text");
			String first = MainScreenTest.shorten(main, "http://example.com/1", provider);
			String second = MainScreenTest.shorten(main, "http://example.com/2?q=a&b=c", provider);
			assertTrue(first, first.startsWith("http://" + provider + "/"));
			assertNotEquals(first, second);
			// The popup must copy exactly what the main screen gave for the same long URL and
			// provider.
			assertEquals(first, shortenInPopup("http://example.com/1", provider));
			assertEquals(second, shortenInPopup("http://example.com/2?q=a&b=c", provider));
		}
	}

	/**
	 * Runs one request through a provider's shortener and returns the code its callback reports.
	 * `result[0]` starts at -1, and the wait ends when the callback stores any other code.
	 */
	private static int run(String provider, String url) throws Exception {
		UrlShortener shortener = UrlProviders.getProvider(provider);
		int[] result = { -1 };
		shortener.setCallback(code -> result[0] = code);
		shortener.execute(shortener.buildRequest(url));
		waitFor(() -> result[0] != -1);
		return result[0];
	}

	@Test
	public void failuresEndWithNonZeroCodes() throws Exception {
		// There is no provider named `bit.ly`.
		assertNull(UrlProviders.getProvider("bit.ly"));
		// An answer with status 400 is reported as code 400. Here that happens for a URL with no
		// host and for one with a non-HTTP scheme.
		assertEquals(400, run("goo.gl", "http://"));
		assertEquals(400, run("x.co", "ftp://example.com"));
		// The property is restored in `finally`, so a failed assertion cannot leave later tests
		// pointing at a wrong server.
		String server = System.getProperty(UrlShortener.SERVER_PROPERTY);
		try {
			// Appending `/missing` puts every request path under an unknown prefix, which is
			// expected to give 404.
			System.setProperty(UrlShortener.SERVER_PROPERTY, server + "/missing");
			assertEquals(404, run("su.pr", "http://example.com"));
			// Port 1 on the loopback address is expected to refuse the connection, and no status
			// can be read.
			System.setProperty(UrlShortener.SERVER_PROPERTY, "http://127.0.0.1:1");
			assertEquals(UrlShortener.RESULT_NETWORK_ERROR, run("is.gd", "http://example.com"));
		} finally {
			System.setProperty(UrlShortener.SERVER_PROPERTY, server);
		}
	}

	@Test
	public void answersAreParsedPerService() {
		UrlShortener google = new GoogleShortener();
		// A JSON answer gives code 0, and its `id` becomes the short URL. An `error` object, or
		// text that is not JSON, gives `RESULT_BAD_ANSWER`.
		assertEquals(0, google.readShortUrl("{\"kind\":\"urlshortener#url\",\"id\":\"http://goo.gl/a\"}"));
		assertEquals("http://goo.gl/a", google.getShortUrl());
		assertEquals(UrlShortener.RESULT_BAD_ANSWER, google.readShortUrl("{\"error\":{\"code\":400}}"));
		assertEquals(UrlShortener.RESULT_BAD_ANSWER, google.readShortUrl("http://goo.gl/a"));

		UrlShortener text = new VGdShortener();
		// Surrounding whitespace is trimmed from a plain-text answer. An `Error:` message and an
		// empty answer are both bad answers.
		assertEquals(0, text.readShortUrl(" http://v.gd/b\n"));
		assertEquals("http://v.gd/b", text.getShortUrl());
		assertEquals(UrlShortener.RESULT_BAD_ANSWER, text.readShortUrl("Error: Please enter a valid URL to shorten"));
		assertEquals(UrlShortener.RESULT_BAD_ANSWER, text.readShortUrl(""));
	}
}
