package com.priberex.easyurl.shortener;

/**
 * One HTTP request to a shortening service: a GET of url, or a POST of body when body is set.
 */
public class RequestData {

	final String url;
	final String body;
	final String contentType;

	public RequestData(String url) {
		this(url, null, null);
	}

	public RequestData(String url, String body, String contentType) {
		this.url = url;
		this.body = body;
		this.contentType = contentType;
	}
}
