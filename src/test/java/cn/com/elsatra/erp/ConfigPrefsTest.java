/*
 * Robolectric tests of ConfigPrefs. The shared instance stores push ids, a webview cookie joined
 * as url>value that an empty or null part clears, and strings that need a non-empty key; after
 * release, getInstance gives a new object that still reads earlier values.
 */
package cn.com.elsatra.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigPrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ConfigPrefs prefs = ConfigPrefs.getInstance(context);

	@After
	public void release() {
		prefs.release();
	}

	@Test
	public void savesBaiduIds() {
		prefs.saveBaiduPush("user1", "channel1");
		assertEquals("user1", prefs.getBaiduUserId());
		assertEquals("channel1", prefs.getBaiduChannelId());
	}

	@Test
	public void webviewCookieIsUrlAndValueAndAnEmptyPartClearsIt() {
		assertEquals("http://a.cn>sid=1", prefs.saveWebviewCookie("http://a.cn", "sid=1"));
		assertEquals("http://a.cn>sid=1", prefs.getWebviewCookie());
		// An empty value returns "" rather than the url joined to nothing.
		assertEquals("", prefs.saveWebviewCookie("http://a.cn", ""));
		prefs.saveWebviewCookie("http://a.cn", "sid=1");
		assertEquals("", prefs.saveWebviewCookie(null, "sid=1"));
	}

	@Test
	public void stringsNeedAKey() {
		assertEquals("v", prefs.putString("k", "v"));
		assertEquals("v", prefs.getString("k"));
		// An empty key gives back "" from both put and get.
		assertEquals("", prefs.putString("", "v"));
		assertEquals("", prefs.getString(""));
	}

	@Test
	public void releaseMakesANewInstance() {
		prefs.putString("k", "kept");
		prefs.release();
		ConfigPrefs next = ConfigPrefs.getInstance(context);
		assertNotSame(prefs, next);
		// The value outlives the released instance, so it is not held only in that object.
		assertEquals("kept", next.getString("k"));
		next.release();
	}
}
