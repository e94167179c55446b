// Stand-in for the ad SDK's banner view (the ad service can't be had here): only the members
// that ru.gg.lib.ads.ReflectiveAdView looks up. A loaded banner shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		if (getChildCount() == 0) {
			TextView banner = new TextView(getContext());
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.BLACK);
			banner.setBackgroundColor(0xFFFFE082);
			float density = getResources().getDisplayMetrics().density;
			addView(banner, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		removeAllViews();
	}
}
