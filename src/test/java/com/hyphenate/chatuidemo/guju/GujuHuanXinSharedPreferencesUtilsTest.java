/*
 * Checks a singleton store of per-user nicknames and avatar URLs that is filled from a JSON list.
 * The test reads entries back by user name and by raw key, and passes malformed payloads without
 * expecting a throw. It also checks that stored values outlive onDestroy and can be read from a
 * fresh instance.
 */
package com.hyphenate.chatuidemo.guju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GujuHuanXinSharedPreferencesUtilsTest {

	@Test
	public void storesEachUsersNicknameAndAvatar() {
		// the app's start made one, maybe with another test's context
		GujuHuanXinSharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
		GujuHuanXinSharedPreferencesUtils prefs = GujuHuanXinSharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
		// Each element of the users array is stored under its userName, so a and b are read back
		// separately.
		prefs.putHuanXinUserInfosJson("{\"huanXinUsers\":[{\"userName\":\"a\",\"nickname\":\"阿\",\"pic\":\"http://p/a.png\"},"
				+ "{\"userName\":\"b\",\"nickname\":\"Bee\",\"pic\":\"http://p/b.png\"}]}");
		assertEquals("阿", prefs.getHuanXinUserNickname("a"));
		assertEquals("http://p/a.png", prefs.getHuanXinUserAvatar("a"));
		assertEquals("Bee", prefs.getHuanXinUserNickname("b"));
		// The avatar can also be read as plain key data, under a key made of a fixed prefix and
		// the user name.
		assertEquals("http://p/b.png", prefs.getKeyValueData("huanxin_user_avatar_b"));
		// Empty, empty-object and literal null payloads must not throw, and the later read of b
		// shows they leave earlier entries in place.
		prefs.putHuanXinUserInfosJson("");
		prefs.putHuanXinUserInfosJson("{}");
		prefs.putHuanXinUserInfosJson("null");
		assertEquals("", prefs.getHuanXinUserNickname("c"));
		// An empty key gives back an empty string, while a real key echoes the value it stored.
		assertEquals("", prefs.putKeyValueData("", "v"));
		assertEquals("v", prefs.putKeyValueData("k", "v"));
		prefs.onDestroy();
		GujuHuanXinSharedPreferencesUtils next = GujuHuanXinSharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
		assertNotSame(prefs, next);
		assertEquals("Bee", next.getHuanXinUserNickname("b"));
		next.onDestroy();
	}
}
