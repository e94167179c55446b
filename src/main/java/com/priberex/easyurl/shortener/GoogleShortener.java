package com.priberex.easyurl.shortener;

import org.json.JSONObject;

/** goo.gl: a JSON POST with longUrl, answered by JSON whose id is the short URL. */
public class GoogleShortener extends UrlShortener {

	@Override
	public RequestData buildRequest(String url) {
		return new RequestData(endpoint("www.googleapis.com", "/urlshortener/v1/url"),
				"{\"longUrl\":" + JSONObject.quote(url) + "}", "application/json");
	}

	@Override
	protected String parseAnswer(String answer) throws Exception {
		return new JSONObject(answer).getString("id");
	}
}
