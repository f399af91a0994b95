/*
 * Keeps small app settings in one private SharedPreferences file behind a lazily built
 * process-wide instance: push-service user and channel ids, a single webview cookie string, and
 * arbitrary string keys. Every write commits synchronously, and the setters that return a value
 * read it back from the store. release() drops the instance, so the next getInstance call builds a
 * fresh one.
 */
package cn.com.elsatra.erp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ConfigPrefs {
	
	private static final String	PREFS_NAME = "guju_general_config";
	
	private static final String KEY_WEBVIEW_COOKIE = "webview_cookie";
	private static final String KEY_BAIDU_USER_ID = "baidu_push_userId";
	private static final String KEY_BAIDU_CHANNEL_ID = "baidu_push_channelId";
	
	private SharedPreferences prefs;
	
	/**
	 * Volatile so that the double-checked getInstance sees a fully built object from other
	 * threads.
	 */
	private static volatile ConfigPrefs instance = null;
	
	private Context context = null;
	
	private ConfigPrefs(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * The context passed on the first call is the one kept; later calls ignore their argument.
	 */
	public static ConfigPrefs getInstance(Context context) {
		if(instance == null) {
			synchronized (ConfigPrefs.class) {
				if (instance == null) {
					instance = new ConfigPrefs(context);
				}
			}
		}
		
		return instance;
	}
	
	// 百度推送
	
	public String getBaiduUserId() {
		return prefs.getString(KEY_BAIDU_USER_ID, "");
	}
	
	public String getBaiduChannelId() {
		return prefs.getString(KEY_BAIDU_CHANNEL_ID, "");
	}
	
	public void saveBaiduPush(String userId, String channelId) {
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putString(KEY_BAIDU_USER_ID, userId);
		edit.putString(KEY_BAIDU_CHANNEL_ID, channelId);
		
		edit.commit();
	}

	// webview
	
	/**
	 * 保存Webview cookie
	 * @param key
	 * @param value
	 */
	public String saveWebviewCookie(String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		
		// An empty or null key or value clears the cookie to "" instead of removing the entry.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			edit.putString(KEY_WEBVIEW_COOKIE, "");
		}
		else {
			// Stored as key and value joined by '>', e.g. key "sid" and value "abc" give
			// "sid>abc".
			String cookie = key + '>' + value;
			edit.putString(KEY_WEBVIEW_COOKIE, cookie);
		}
		
		edit.commit();
		
		return getWebviewCookie();
	}
	
	/**
	 * 获取Webview cookie值
	 * @return
	 */
	public String getWebviewCookie() {
		return prefs.getString(KEY_WEBVIEW_COOKIE, "");
	}
	
	/**
	 * 保存字符串内容
	 * @param key
	 * @param value
	 * @return
	 */
	public String putString(String key, String value) {
		// An empty or null key writes nothing and returns "".
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences.Editor edit = prefs.edit();
			
			edit.putString(key, value);
			
			edit.commit();
			
			return getString(key);
		}
		
		return "";
	}
	
	/**
	 * 获取字符串内容
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		if(!TextUtils.isEmpty(key)) {
			return prefs.getString(key, "");
		}
		
		return "";
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		// Clears the fields and the static instance; the next getInstance call creates a new
		// object and reopens the file.
		if (instance != null) {
			context = null;
			prefs = null;
			instance = null;
		}
	}
}
