package com.priberex.easyurl.shortener;

/** su.pr: api/simpleshorten answers with the short URL alone. */
public class SuPrShortener extends UrlShortener {

	@Override
	public RequestData buildRequest(String url) {
		return new RequestData(endpoint("su.pr", "/api/simpleshorten?url=" + encode(url)));
	}
}
