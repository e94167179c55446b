package com.priberex.easyurl.shortener;

/** v.gd: the same API as is.gd on its own host. */
public class VGdShortener extends IsGdShortener {

	public VGdShortener() {
		super("v.gd");
	}
}
