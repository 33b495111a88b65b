/*
 * Checks that BannerWrapper passes its IDs to StartApp. It also checks that each loadBanner adds a
 * full-height RelativeLayout to the activity's content view, with the banner inside at the
 * requested gravity. Last, it checks that hideBanner acts only on the banner from the latest load.
 */
package vn.pelnovia.util.lib.StartBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerWrapperTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * loadBanner adds its layouts to this content view, so the child at each index is one load's
	 * layout.
	 */
	private final ViewGroup content = activity.findViewById(android.R.id.content);

	private RelativeLayout layout(int index) {
		return (RelativeLayout) content.getChildAt(index);
	}

	@Test
	public void initHandsBothIdsToStartApp() {
		BannerWrapper.init(activity, "dev-1", "app-1");
		assertEquals("dev-1", StartAppSDK.devId);
		assertEquals("app-1", StartAppSDK.appId);
	}

	@Test
	public void loadBannerStacksLayoutsWithCombinedGravity() {
		BannerWrapper.loadBanner(activity, BannerWrapper.PAYMENT_ALIGN_CENTER_HORIZONTAL, BannerWrapper.PAYMENT_ALIGN_BOTTOM);
		// Center-horizontal combined with bottom gives 0x1 | 0x50 = 0x51.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout(0).getGravity());
		// The layout fills the full height, which lets bottom gravity place the banner at the
		// screen's bottom edge.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout(0).getLayoutParams().height);
		// The first banner is kept so the test can later show that hiding leaves it visible.
		Banner first = BannerWrapper.banner;
		assertSame(first, layout(0).getChildAt(0));

		// Each group's code given as the other's falls to top and to left.
		BannerWrapper.loadBanner(activity, BannerWrapper.PAYMENT_ALIGN_BOTTOM, BannerWrapper.PAYMENT_ALIGN_RIGHT);
		// The second load adds a second layout rather than replacing the first.
		assertEquals(2, content.getChildCount());
		assertEquals(Gravity.TOP | Gravity.LEFT, layout(1).getGravity());
		assertSame(BannerWrapper.banner, layout(1).getChildAt(0));

		BannerWrapper.hideBanner(activity);
		assertEquals(View.GONE, BannerWrapper.banner.getVisibility());
		// BannerWrapper.banner now refers to the second banner, so hideBanner hides only that one.
		assertEquals(View.VISIBLE, first.getVisibility());
	}

	@Test
	public void hideBannerBeforeLoadDoesNothing() {
		// banner is static and keeps its value from earlier tests, so it is cleared here first.
		BannerWrapper.banner = null;
		BannerWrapper.hideBanner(activity);
		assertEquals(0, content.getChildCount());
	}
}
