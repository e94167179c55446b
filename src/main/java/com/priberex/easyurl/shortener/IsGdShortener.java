package com.priberex.easyurl.shortener;

/** is.gd: create.php in its simple format answers with the short URL alone. */
public class IsGdShortener extends UrlShortener {

	private final String host;

	public IsGdShortener() {
		this("is.gd");
	}

	IsGdShortener(String host) {
		this.host = host;
	}

	@Override
	public RequestData buildRequest(String url) {
		return new RequestData(endpoint(host, "/create.php?format=simple&url=" + encode(url)));
	}
}
