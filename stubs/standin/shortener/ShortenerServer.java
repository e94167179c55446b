// Stand-in for the six URL-shortening services (goo.gl, is.gd, v.gd, tinyurl.com, su.pr, x.co),
// which can't be reached here: a small HTTP server on 127.0.0.1 that answers each provider's
// request form as its service does. The path starts with the service's host name, as
// UrlShortener builds it when the easyurl.shortener.server property points at this server. Each
// long URL gets a short URL that is made once and given again; a missing or invalid url gets an
// error status.
package standin.shortener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShortenerServer {

	private final HttpServer server;
	private final Map<String, String> shortUrls = new HashMap<String, String>();

	/** Starts on a free port of 127.0.0.1. */
	public ShortenerServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The value for the easyurl.shortener.server property. */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		int status = 200;
		String type = "text/plain";
		String answer;
		try {
			if (path.equals("/www.googleapis.com/urlshortener/v1/url") && exchange.getRequestMethod().equals("POST")) {
				String longUrl = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).optString("longUrl");
				answer = new JSONObject().put("kind", "urlshortener#url").put("id", shorten("goo.gl", longUrl))
						.put("longUrl", longUrl).toString();
				type = "application/json";
			} else if (path.equals("/is.gd/create.php") || path.equals("/v.gd/create.php")) {
				if (!"simple".equals(query.get("format"))) {
					throw new IllegalArgumentException("format=simple only");
				}
				answer = shorten(path.substring(1, path.indexOf('/', 1)), query.get("url"));
			} else if (path.equals("/tinyurl.com/api-create.php")) {
				answer = shorten("tinyurl.com", query.get("url"));
			} else if (path.equals("/su.pr/api/simpleshorten")) {
				answer = shorten("su.pr", query.get("url"));
			} else if (path.matches("/api\\.x\\.co/Squeeze\\.svc/text/[^/]+")) {
				answer = shorten("x.co", query.get("url"));
			} else {
				status = 404;
				answer = "Not found";
			}
		} catch (Exception e) {
			status = 400;
			answer = "Error: " + e.getMessage();
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The short URL of longUrl at host, made on its first request. */
	private synchronized String shorten(String host, String longUrl) {
		URI uri = URI.create(longUrl == null ? "" : longUrl);
		if (uri.getHost() == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			throw new IllegalArgumentException("invalid url");
		}
		String key = host + " " + longUrl;
		String shortUrl = shortUrls.get(key);
		if (shortUrl == null) {
			shortUrl = "http://" + host + "/" + Integer.toString(shortUrls.size() + 1000, 36);
			shortUrls.put(key, shortUrl);
		}
		return shortUrl;
	}

	private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
		Map<String, String> result = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					result.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return result;
	}
}
