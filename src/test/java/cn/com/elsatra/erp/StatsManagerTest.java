/*
 * Smoke test: StatsManager's init, page start and end, and release must run against a plain
 * Robolectric activity without throwing; nothing is asserted.
 */
package cn.com.elsatra.erp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

	@Test
	public void pagesRunOnTheRealSdk() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StatsManager stats = StatsManager.getInstance(activity);
		stats.initAnalytics();
		stats.pageStart(activity, "main");
		stats.pageEnd(activity, "main");
		stats.release();
	}
}
