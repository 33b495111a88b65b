/*
 * Places an ad banner over an activity's content at a chosen edge or center and can hide it later.
 * init starts the ad SDK with the developer and app IDs. loadBanner, on the UI thread, builds a
 * new Banner inside a RelativeLayout added over the content and stores it in the static banner
 * field, which hideBanner then uses.
 */
package vn.pelnovia.util.lib.StartBanner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class BannerWrapper {
	/**
	 * Holds only the latest banner; each loadBanner call replaces it, so hideBanner affects only
	 * the most recent one.
	 */
	public static Banner banner;
	
	/**
	 * Values 0 to 2 are meant for align_vertical and 3 to 5 for align_horizontal. A value from the
	 * wrong group falls to the default case, which is top or left.
	 */
	public static final int PAYMENT_ALIGN_TOP				= 0;
	public static final int PAYMENT_ALIGN_BOTTOM			= 1;
	public static final int PAYMENT_ALIGN_CENTER_VERTICAL	= 2;
	public static final int PAYMENT_ALIGN_LEFT				= 3;
	public static final int PAYMENT_ALIGN_RIGHT				= 4;
	public static final int PAYMENT_ALIGN_CENTER_HORIZONTAL	= 5;	

	public static void init(Activity parent,String devID,String appID){
		StartAppSDK.init(parent, devID, appID);
	}
	
	public static void loadBanner(final Activity parent, final int align_horizontal, final int align_vertical){
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				banner = new Banner(parent);
				
				// The wrapping layout fills the parent, so the gravity set below positions the
				// wrap-content banner within the whole content area.
				RelativeLayout.LayoutParams adParams= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				RelativeLayout relativeLayout = new RelativeLayout(parent);
				RelativeLayout.LayoutParams relativeLayoutParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				int verticalGravity = Gravity.TOP;
				switch (align_vertical) {
				case PAYMENT_ALIGN_TOP:
					adParams.addRule(RelativeLayout.ALIGN_TOP);
					verticalGravity = Gravity.TOP;
					break;
				case PAYMENT_ALIGN_BOTTOM:
					adParams.addRule(RelativeLayout.ALIGN_BOTTOM);
					verticalGravity = Gravity.BOTTOM;
					break;
				case PAYMENT_ALIGN_CENTER_VERTICAL:
					adParams.addRule(RelativeLayout.CENTER_VERTICAL);
					verticalGravity = Gravity.CENTER_VERTICAL;
					break;
				default:
					adParams.addRule(RelativeLayout.ALIGN_TOP);
					verticalGravity = Gravity.TOP;
					break;
				}
				
				int horizontalGravity = Gravity.LEFT;
				switch (align_horizontal) {
				case PAYMENT_ALIGN_LEFT:
					adParams.addRule(RelativeLayout.ALIGN_LEFT);
					horizontalGravity = Gravity.LEFT;
					break;
				case PAYMENT_ALIGN_RIGHT:
					adParams.addRule(RelativeLayout.ALIGN_RIGHT);
					horizontalGravity = Gravity.RIGHT;
					break;
				case PAYMENT_ALIGN_CENTER_HORIZONTAL:
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					horizontalGravity = Gravity.CENTER_HORIZONTAL;
					break;
				default:
					adParams.addRule(RelativeLayout.ALIGN_LEFT);
					horizontalGravity = Gravity.LEFT;
					break;
				}
				
				// Example: align_vertical 1 and align_horizontal 4 give Gravity.BOTTOM |
				// Gravity.RIGHT, the bottom-right corner.
				relativeLayout.setGravity(verticalGravity | horizontalGravity);
				relativeLayout.addView(banner, relativeLayoutParams);
				parent.addContentView(relativeLayout, adParams);
			}
		});
	}
	public static void hideBanner(final Activity parent){
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// banner stays null until loadBanner has run on the UI thread, so an earlier call
				// does nothing.
				if(banner != null){
					banner.hideBanner();
				}
			}
		});
	}
}
