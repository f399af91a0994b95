package cn.com.elsatra.erp;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;

/**
 * Receives the result of the EMClient login started by HuanXinManager.login. On success it loads
 * local groups and conversations into memory and pushes DemoApplication.currentUserNick, trimmed,
 * as the display nickname, logging if that update fails. It then asks the user profile manager to
 * fetch the current user's info. Progress and errors are only logged, with the error code
 * included.
 */
class LoginCallback implements EMCallBack {
	final HuanXinManager	owner;

	LoginCallback(HuanXinManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		Log.d(HuanXinManager.TAG, "login: onSuccess");
		        // ** manually load all local groups and conversations
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
                
        // update current user's display name
        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
        if (!updatenick) {
            Log.e(HuanXinManager.TAG, "update current user nick fail");
        }
        
        //get current user's info
        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
	}

	@Override
	public void onProgress(int progress, String status) {
		Log.d(HuanXinManager.TAG, "login: onProgress");
	}

	@Override
	public void onError(int code, String error) {
		Log.d(HuanXinManager.TAG, "login: onError: " + code);
	}
}
