package cn.com.elsatra.erp;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Thin singleton over MobclickAgent analytics. initAnalytics turns off debug mode and automatic
 * activity tracking, so pages are recorded only through explicit pageStart and pageEnd calls.
 * pageStart pairs the page-start event with the session resume call, and pageEnd pairs the
 * page-end event with the session pause call. release clears the stored context and the instance,
 * so getInstance builds a new object next time.
 */
public class StatsManager {
	
	private static volatile StatsManager instance = null;
	
	private Context context = null;
	
	private StatsManager(Context context) {
		this.context = context;
	}
	
	public static StatsManager getInstance(Context context) {
		if(instance == null) {
			synchronized (StatsManager.class) {
				if (instance == null) {
					instance = new StatsManager(context);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 初始化统计分析
	 */
	public void initAnalytics() {
		// 关闭调试模式
		MobclickAgent.setDebugMode(false);
		
		//停用自动统计页面功能
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	/**
	 * 页面起始时间
	 * @param context
	 * @param pageName
	 */
	public void pageStart(Context context, String pageName) {
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
	
	/**
	 * 页面结束时间
	 * @param context
	 * @param pageName
	 */
	public void pageEnd(Context context,String pageName) {
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		if(instance != null) {
			context = null;
			instance = null;
		}
	}
}
