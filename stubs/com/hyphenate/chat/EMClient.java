/* Stand-in for HuanXin's chat SDK client (a sign-in service, not rebuilt here): it signs in
 * locally and keeps the conversations in memory. */
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
	private static final EMClient instance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private String currentUser;

	public static EMClient getInstance() {
		return instance;
	}

	/** Signs in any non-empty name and password. */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(202, "invalid user name or password");
			return;
		}
		currentUser = username;
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** No server keeps the nick here: it is accepted while a user is signed in. */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public static class EMChatManager {
		private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

		public Map<String, EMConversation> getAllConversations() {
			return conversations;
		}

		public int getUnreadMsgsCount() {
			int count = 0;
			for (EMConversation conversation : conversations.values()) {
				count += conversation.getUnreadMsgCount();
			}
			return count;
		}

		/** The conversations live in memory already: loading only says so. */
		public void loadAllConversations() {
			Log.d("EMChatManager", "loadAllConversations: " + conversations.size());
		}
	}

	public static class EMGroupManager {
		public void loadAllGroups() {
			Log.d("EMGroupManager", "loadAllGroups");
		}
	}
}
