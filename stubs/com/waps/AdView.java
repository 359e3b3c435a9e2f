// Stand-in for the outside ad and offer-wall service (com.waps), which is not rebuilt here:
// a plain placeholder banner, no ads fetched.
package com.waps;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private Context context;
	private LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	/**
	 * Ignores seconds and appends a fixed label on each call instead of loading ads.
	 */
	public void DisplayAd(int seconds) {
		TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		layout.addView(banner);
	}
}
