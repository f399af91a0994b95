/*
 * Starts and stops the device's push service through PushManager. A lazily created singleton holds
 * the Context it uses for both calls.
 */
package com.torravex.message.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

/**
 * 百度消息推送服务实现
 */
public class BaiduPushService {

	private Context context;
	private static volatile BaiduPushService instance = null;
	
	/** 构造函数 */
	private BaiduPushService(Context context) {
		this.context = context;
	}
	
	/** 单例 */
	public static BaiduPushService getInstance(Context context) {
		if(instance == null) {
			synchronized(BaiduPushService.class) {
				if(instance == null) {
					instance = new BaiduPushService(context);
				}
			}
		}
		return instance;
	}
	
	/** 开启推送服务|开启时需要传入apikey */
	public void startPush(String apiKey) {
		// 0: 以 apikey 方式登录
		PushManager.startWork(context, 0, apiKey);
	}
	
	/** 关闭推送服务 */
	public void stopPush() {
		PushManager.stopWork(context);
	}
	
	/** 释放资源 */
	public void release() {
		if(instance != null) {
			context = null;
			instance = null;
		}
	}
}
