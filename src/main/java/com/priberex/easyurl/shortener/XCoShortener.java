package com.priberex.easyurl.shortener;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.R;

/** x.co: the text squeeze call, with the API key of R.string.xco_api_key, answers with the short URL. */
public class XCoShortener extends UrlShortener {

	@Override
	public RequestData buildRequest(String url) {
		String key = EasyUrlApp.getInstance().getContext().getString(R.string.xco_api_key);
		return new RequestData(endpoint("api.x.co", "/Squeeze.svc/text/" + key + "?url=" + encode(url)));
	}
}
