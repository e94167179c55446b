package com.priberex.easyurl.shortener;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one provider's request in the background and reports to its callback: 0 with the short
 * URL set, RESULT_NETWORK_ERROR, the HTTP status of an error answer, or RESULT_BAD_ANSWER for an
 * answer that holds no URL.
 */
public abstract class UrlShortener extends AsyncTask<RequestData, Void, Integer> {

	/**
	 * A system property holding a server address such as http://127.0.0.1:8080; when set, every
	 * provider sends its request there, under a path that starts with the service's host name.
	 */
	public static final String SERVER_PROPERTY = "easyurl.shortener.server";

	public static final int RESULT_NETWORK_ERROR = 1;
	public static final int RESULT_BAD_ANSWER = 2;

	private String alias;
	private String longUrl;
	private String shortUrl;
	private ShortenCallback callback;

	public abstract RequestData buildRequest(String url);

	/** The short URL in the service's answer; plain-text services answer with it alone. */
	protected String parseAnswer(String answer) throws Exception {
		return answer.trim();
	}

	protected static String endpoint(String host, String path) {
		String server = System.getProperty(SERVER_PROPERTY);
		return (server == null ? "https://" + host : server + "/" + host) + path;
	}

	protected static String encode(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Integer doInBackground(RequestData... requests) {
		final RequestData request = requests[0];
		String answer;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (request.body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", request.contentType);
				OutputStream out = connection.getOutputStream();
				out.write(request.body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return status;
			}
			answer = read(connection.getInputStream());
			connection.disconnect();
		} catch (IOException e) {
			return RESULT_NETWORK_ERROR;
		}
		return readShortUrl(answer);
	}

	final int readShortUrl(String answer) {
		try {
			String url = parseAnswer(answer);
			if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
				shortUrl = url;
				return 0;
			}
		} catch (Exception e) {
			// an answer that can't be parsed holds no URL
		}
		return RESULT_BAD_ANSWER;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (callback != null) {
			callback.onComplete(result);
		}
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLongUrl() {
		return longUrl;
	}

	public void setLongUrl(String longUrl) {
		this.longUrl = longUrl;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setCallback(ShortenCallback callback) {
		this.callback = callback;
	}
}
