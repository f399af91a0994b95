/*
 * Downloads an APK update through the system DownloadManager and opens the installer when it
 * finishes. downloadApk registers a static receiver for the completion broadcast, enqueues the
 * request into the app's external Downloads folder as update.apk and records the download id. The
 * receiver ignores other ids, clears the stored id, hands the file's URI to installApk when one
 * exists, and unregisters itself. Only one pending download id is tracked at a time.
 */
package cn.com.elsatra.erp.a;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class AppUpdater {
	/**
	 * Single shared receiver, registered on each download and unregistered after the matching
	 * completion.
	 */
	public static DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();
	
	/**
	 * -1 means no pending download; a new enqueue overwrites any earlier id.
	 */
	private static volatile long pendingDownloadId = -1;
	
	/**
	 * 使用系统 downloadmanager 下载APK
	 * @param context
	 * @param downloadUrl
	 */
	public static void downloadApk(Context context, String downloadUrl) {
		// Empty title and description make the full overload fall back to the app name and the
		// default text.
		downloadApk(context,downloadUrl, "", "");
	}
	
	/**
	 * 使用系统downloadmanager 下载APK
	 * @param context
	 * @param url
	 * @param title
	 * @param desc
	 */
	public static void downloadApk(Context context, String url, String title, String desc) {
		// 注册广播监听系统的下载完成事件。
		IntentFilter intentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, intentFilter);
		// 创建下载任务,url就是下载链接
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// 允许下载的网路类型
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		// 下载时，通知栏显示途中
		request.setShowRunningNotification(true);
		// 不在系统下载列表中显示
		request.setVisibleInDownloadsUi(false);
		// 下载时显示的标题，未传入时使用应用名
		request.setTitle(TextUtils.isEmpty(title) ? getAppName(context) : title);
		// 下载时显示的信息，未传入时显示"新版本正在下载..."
		request.setDescription(TextUtils.isEmpty(desc) ? "新版本正在下载..." : desc);
		// 保存到应用外部文件目录的Download下
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");

		// The id returned here is what the receiver compares against EXTRA_DOWNLOAD_ID.
		pendingDownloadId = downloadManager.enqueue(request);
	}

	/**
	 * Reads the label from the app's own ApplicationInfo; used as the notification title when none
	 * is given.
	 */
	public static String getAppName(Context context) {
		// 得到应用程序的PackageManager对象
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		 return applicationName;
	}
	
	
	/**
	 * 广播监听下载完成
	 */
	static class DownloadCompleteReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) 
			{
				//完成
				long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// A missing id or a completion for another download returns early and leaves the
				// receiver registered.
				if (completeDownloadId == -1 || completeDownloadId != pendingDownloadId) {
					return;
				}
				// Reset before installing, so a repeated broadcast for the same id is ignored.
				pendingDownloadId = -1;
				//下载的apk地址.
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = downloadManager.getUriForDownloadedFile(completeDownloadId);
				// 下载失败时没有文件，不安装
				if (uri != null) {
					installApk(context, uri);
				}
				// 停止监听
				context.unregisterReceiver(downloadReceiver);
			}
		}
	}
	
	
	/**
	 * 安装指定路径的APK
	 * @param context
	 * @param uri
	 */
	public static  void installApk(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system route the view intent to the package
		// installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
