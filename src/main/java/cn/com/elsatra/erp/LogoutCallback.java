package cn.com.elsatra.erp;

import android.util.Log;

import com.hyphenate.EMCallBack;

/**
 * Receives the logout result requested by HuanXinManager.logout and only logs success or error
 * under the manager's TAG; progress is ignored.
 */
class LogoutCallback implements EMCallBack {
	final HuanXinManager	owner;

	LogoutCallback(HuanXinManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess() {
		Log.d(HuanXinManager.TAG, "logout: onSuccess");
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public void onError(int code, String error) {
		Log.d(HuanXinManager.TAG, "logout: onError");
	}
}
