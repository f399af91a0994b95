/*
 * Robolectric tests of the app's start. Booting ErpApplication must log the push start with the
 * configured api key and give HuanXinManager a prefs helper. MainActivity must show a first page
 * of 20 rows, load a second page when scrolled to its last row, and mark UiMessenger inactive once
 * paused.
 */
package cn.com.elsatra.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torravex.uiframework.UiMessenger;
import com.torravex.uiframework.view.listview.ListViewComponent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErpStartTest {

	@Test
	public void startInitialisesTheManagers() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ErpApplication);
		// Only the first line logged under the PushManager tag is checked.
		assertEquals("startWork: loginType=0, apiKey=" + app.getString(R.string.baidu_push_api_key),
				ShadowLog.getLogsForTag("PushManager").get(0).msg);
		assertTrue(HuanXinManager.getInstance(app).getPrefsUtils() != null);
	}

	@Test
	public void mainActivityPagesThroughItsList() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(UiMessenger.isActive());
		// Advances the main looper's clock 200 ms so tasks delayed after setup run before the list
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ListViewComponent component = (ListViewComponent) controller.get().findViewById(R.id.list_component);
		ListView list = component.getRefreshableView();
		// The adapter holds one more item than there are rows, so 20 rows give a count of 21.
		assertEquals(20, list.getAdapter().getCount() - 1);
		assertEquals("第1页 第1条", list.getAdapter().getItem(0));
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		// Sends the idle scroll state by hand after selecting the last row, which is what loads
		// the next page here.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(40, list.getAdapter().getCount() - 1);
		// Item 39 is the 20th row of the second page.
		assertEquals("第2页 第20条", list.getAdapter().getItem(39));
		controller.pause();
		assertFalse(UiMessenger.isActive());
		controller.stop().destroy();
	}
}
