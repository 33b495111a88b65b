/*
 * Stand-in for StartApp's Banner, an ad service that is not rebuilt: a placeholder box of banner
 * size (320 x 50 dp) in one solid colour with the word "Ad"; hideBanner hides it.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class Banner extends TextView {
	public Banner(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setWidth((int) (320 * density));
		setHeight((int) (50 * density));
		setBackgroundColor(Color.rgb(21, 101, 192));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	public void hideBanner() {
		setVisibility(View.GONE);
	}
}
