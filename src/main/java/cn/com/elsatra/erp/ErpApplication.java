/*
 * On each process start it sets up HuanXinManager (helper first, then its background init), then
 * StatsManager analytics, then the push service with the API key taken from string resources.
 */
package cn.com.elsatra.erp;

import android.app.Application;

import com.torravex.message.push.BaiduPushService;

public class ErpApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 环信
		HuanXinManager huanXinManager = HuanXinManager.getInstance(this);
		huanXinManager.initHelper(this);
		huanXinManager.initInBackground();
		
		// 统计
		StatsManager.getInstance(this).initAnalytics();
		
		// 百度推送
		BaiduPushService.getInstance(this).startPush(getString(R.string.baidu_push_api_key));
	}
}
