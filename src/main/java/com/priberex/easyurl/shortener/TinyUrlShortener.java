package com.priberex.easyurl.shortener;

/** tinyurl.com: api-create.php answers with the short URL alone. */
public class TinyUrlShortener extends UrlShortener {

	@Override
	public RequestData buildRequest(String url) {
		return new RequestData(endpoint("tinyurl.com", "/api-create.php?url=" + encode(url)));
	}
}
