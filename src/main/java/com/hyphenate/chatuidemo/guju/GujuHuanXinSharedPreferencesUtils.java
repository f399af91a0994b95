/*
 * Caches each chat user's nickname and avatar in one private SharedPreferences file so they can
 * later be looked up by user name. putHuanXinUserInfosJson parses a JSON user list and writes two
 * entries per user through putKeyValueData. Each key is a fixed prefix plus the user name, and the
 * two getters rebuild the same keys and read them through getKeyValueData. One shared instance
 * holds the preferences handle from getInstance until onDestroy clears it.
 */
package com.hyphenate.chatuidemo.guju;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

public class GujuHuanXinSharedPreferencesUtils {

	private static final String TAG = GujuHuanXinSharedPreferencesUtils.class
			.getSimpleName();

	private static final String GENERAL_CONFIG_NAME = "guju_general_huanxin_config";

	/**
	 * volatile so the double-checked lock in getInstance never hands out a partly built instance;
	 * only the context of the first call is ever used.
	 */
	private static volatile GujuHuanXinSharedPreferencesUtils instance = null;

	private Context mContext = null;

	private SharedPreferences spf = null;

	private GujuHuanXinSharedPreferencesUtils(Context context) {
		mContext = context;
		spf = mContext.getSharedPreferences(GENERAL_CONFIG_NAME,
				Context.MODE_PRIVATE);
	}

	public static GujuHuanXinSharedPreferencesUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (GujuHuanXinSharedPreferencesUtils.class) {
				if (instance == null) {
					instance = new GujuHuanXinSharedPreferencesUtils(context);
				}
			}
		}
		return instance;
	}

	private static final String HUANXIN_USER_NICKNAME = "huanxin_user_nickname_";
	private static final String HUANXIN_USER_AVATAR = "huanxin_user_avatar_";

	public void putHuanXinUserInfosJson(String huanXinUserInfosJson) {

		if (!TextUtils.isEmpty(huanXinUserInfosJson)) {
			HuanXinUsers huanXinUsers = HuanXinUsers
					.getHuanXinUsers(huanXinUserInfosJson);
			// The JSON "null", or JSON without the users list, writes nothing too.
			List<HuanXinUserBean> mHuanXinUsers = huanXinUsers == null ? null
					: huanXinUsers.getHuanXinUsers();
			// Each user is written with its own commits, so a later entry with the same user name
			// overwrites the earlier values; a user name of u1 gives the keys
			// huanxin_user_nickname_u1 and huanxin_user_avatar_u1.
			for (int position = 0; mHuanXinUsers != null && position < mHuanXinUsers.size(); position++) {
				HuanXinUserBean mHuanXinUserBean = mHuanXinUsers.get(position);
				putKeyValueData(HUANXIN_USER_NICKNAME
						+ mHuanXinUserBean.getUserName(),
						mHuanXinUserBean.getNickname());
				putKeyValueData(HUANXIN_USER_AVATAR
						+ mHuanXinUserBean.getUserName(),
						mHuanXinUserBean.getPic());
			}
		}

	}

	public String getHuanXinUserNickname(String userName) {
		return getKeyValueData(HUANXIN_USER_NICKNAME + userName);
	}

	public String getHuanXinUserAvatar(String userName) {
		return getKeyValueData(HUANXIN_USER_AVATAR + userName);
	}

	/**
	 * 存储一组key-value数据,如果成功就返回该存储的key对应的值,失败返回""
	 */
	public String putKeyValueData(String key, String value) {
		// An empty or null key writes nothing and returns ""; commit is synchronous, so the
		// read-back sees the write, and a null value removes the key, so that read-back is "" too.
		String ret = "";

		if (!TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = spf.edit();
			editor.putString(key, value);
			editor.commit();
			ret = getKeyValueData(key);
		}
		return ret;
	}

	/**
	 * 根据key读取一组值
	 */
	public String getKeyValueData(String key) {
		String ret = "";

		if (!TextUtils.isEmpty(key)) {
			ret = spf.getString(key, "");
		}
		return ret;
	}

	/**
	 * 结束该类的使用
	 */
	public void onDestroy() {
		// After this, getInstance builds a new object, and callers must take that one instead of
		// the old one, whose spf is now null.
		if (instance != null) {
			mContext = null;
			spf = null;
			instance = null;
		}
	}
}
