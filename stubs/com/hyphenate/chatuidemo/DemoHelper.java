/* Stand-in for the HuanXin demo app's helper (a sign-in service, not rebuilt here): it passes
 * its calls on to the EMClient stand-in. */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();

	private final UserProfileManager profileManager = new UserProfileManager();
	private String currentUserName;

	public static DemoHelper getInstance() {
		return instance;
	}

	/** The stand-in signs in locally and keeps nothing from the context. */
	public void init(Context context) {
	}

	public void setCurrentUserName(String username) {
		currentUserName = username;
	}

	public boolean isLoggedIn() {
		return EMClient.getInstance().getCurrentUser() != null;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout();
		currentUserName = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public UserProfileManager getUserProfileManager() {
		return profileManager;
	}

	public class UserProfileManager {
		/** No profile server here: it only says whose info was asked for. */
		public void asyncGetCurrentUserInfo() {
			Log.d("UserProfileManager", "asyncGetCurrentUserInfo: " + currentUserName);
		}
	}
}
