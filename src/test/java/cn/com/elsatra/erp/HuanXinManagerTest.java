/*
 * Robolectric tests of HuanXinManager against the EMClient chat SDK: login with no network, with
 * an empty password and with valid details, the unread total, background loading, opening screens
 * only when logged in, and release. Each test gets a manager made after releasing the one from app
 * start. After each test the manager logs out, the conversation map is emptied and the manager is
 * released, so no state carries into the next test. Results are read from toasts, started intents
 * and log lines matched by prefix.
 */
package cn.com.elsatra.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.guju.GujuHuanXinSharedPreferencesUtils;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuanXinManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final HuanXinManager manager = fresh();

	// the app's start made one, maybe with another test's context
	private HuanXinManager fresh() {
		// Releasing and then asking again gives an instance bound to this test's application.
		HuanXinManager.getInstance(app).release();
		return HuanXinManager.getInstance(app);
	}

	@After
	public void release() {
		manager.logout();
		// The map is shared SDK state, filled directly by unreadCountLeavesChatRoomsOut.
		EMClient.getInstance().chatManager().getAllConversations().clear();
		manager.release();
	}

	/**
	 * True when any line under the tag starts with msg; lines logged earlier in the test count too
	 * unless ShadowLog was cleared.
	 */
	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loginOfflineOnlineAndWithoutPassword() {
		manager.initHelper(app);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, login must show the no-network toast and stay logged out.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		manager.login("amy", "pw");
		assertEquals(app.getString(R.string.network_isnot_available), ShadowToast.getTextOfLatestToast());
		assertFalse(manager.isLoggedIn());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// An empty password ends in the SDK's error callback rather than a login.
		manager.login("amy", "");
		assertTrue(logged(HuanXinManager.TAG, "login: onError"));
		assertFalse(manager.isLoggedIn());
		manager.login("amy", "pw");
		assertTrue(manager.isLoggedIn());
		assertTrue(logged(HuanXinManager.TAG, "login: onSuccess"));
		// A successful login also asks for the current user's info.
		assertTrue(logged("UserProfileManager", "asyncGetCurrentUserInfo: amy"));

		manager.logout();
		assertFalse(manager.isLoggedIn());
		assertTrue(logged(HuanXinManager.TAG, "logout: onSuccess"));
	}

	@Test
	public void unreadCountLeavesChatRoomsOut() {
		java.util.Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
		all.put("a", new EMConversation(EMConversation.EMConversationType.Chat, 3));
		all.put("b", new EMConversation(EMConversation.EMConversationType.ChatRoom, 5));
		all.put("c", new EMConversation(EMConversation.EMConversationType.GroupChat, 2));
		// 3 + 2: the chat room's 5 unread messages are left out.
		assertEquals(5, manager.getUnreadCount());
	}

	@Test
	public void initInBackgroundLoadsWhenLoggedIn() throws Exception {
		manager.login("amy", "pw");
		// Cleared so only lines from initInBackground are matched.
		ShadowLog.clear();
		manager.initInBackground();
		// Polls up to 100 × 20 ms, about 2 s, because the loading finishes off the test thread;
		// groups are checked once conversations have appeared.
		for (int i = 0; i < 100 && !logged("EMChatManager", "loadAllConversations"); i++) {
			Thread.sleep(20);
		}
		assertTrue(logged("EMGroupManager", "loadAllGroups"));
		assertTrue(logged("EMChatManager", "loadAllConversations"));
	}

	@Test
	public void openScreensOnlyWhenLoggedIn() {
		manager.openMainActivity(app);
		manager.openChat(app, "group7");
		// The latest toast is the not-logged-in message, and neither call started an activity.
		assertEquals("您还未登陆，请先登陆", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		manager.login("amy", "pw");
		manager.openMainActivity(app);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		manager.openChat(app, "group7");
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// openChat on "group7" sets the chatType extra to 2; reading it with a default of 0 makes
		// a missing extra fail.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("group7", chat.getStringExtra("userId"));
	}

	@Test
	public void releaseMakesANewInstance() {
		GujuHuanXinSharedPreferencesUtils prefs = manager.getPrefsUtils();
		manager.release();
		HuanXinManager next = HuanXinManager.getInstance(app);
		assertNotSame(manager, next);
		// Release drops the prefs helper too, so a new manager builds its own.
		assertNotSame(prefs, next.getPrefsUtils());
	}
}
