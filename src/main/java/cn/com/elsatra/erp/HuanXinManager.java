/*
 * Wraps chat SDK work as a lazily created singleton: SDK setup through DemoHelper, a background
 * init task, login and logout with callback objects, unread counting, and opening the chat
 * screens. login checks the network, closes the local DB and records the user name before
 * EMClient.login, whose result arrives in LoginCallback. The screen-opening methods check
 * DemoHelper's login state first and show a toast otherwise. The manager also holds the helper
 * returned by GujuHuanXinSharedPreferencesUtils.getInstance, hands it out through getPrefsUtils
 * and destroys it in release.
 */
package cn.com.elsatra.erp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.guju.GujuHuanXinSharedPreferencesUtils;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * 环信集成
 */
public class HuanXinManager {
	static final String TAG = HuanXinManager.class.getSimpleName();
	
	private static volatile HuanXinManager instance = null;
	
	private Context context = null;
	/**
	 * Obtained once in the constructor from the first context; shut down with onDestroy in
	 * release.
	 */
	private GujuHuanXinSharedPreferencesUtils prefsUtils = null;
	
	private HuanXinManager(Context context) {
		this.context = context;
		
		this.prefsUtils = GujuHuanXinSharedPreferencesUtils.getInstance(this.context);
	}
	
	public static HuanXinManager getInstance(Context context) {
		if (instance == null) {
			synchronized(HuanXinManager.class) {
				if (instance == null) {
					instance = new HuanXinManager(context);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 初始化环信SDK
	 * @param context
	 */
	public void initHelper(Context context) {
        // init demo helper
        DemoHelper.getInstance().init(context);
	}
	
	/**
	 * 初始加载信息
	 */
	public void initInBackground() {
		// Runs ChatInitTask on a new plain thread on each call; nothing here keeps the thread or
		// waits for it.
		Thread initThread  = new Thread(new ChatInitTask(this));
		initThread.start();
	}
	
	/**
	 * 登录环信SDK
	 * @param username
	 * @param password
	 */
	public void login(String username,String password) {
		// With no network the method returns after a short toast, so no login callback ever fires.
		if (!EaseCommonUtils.isNetWorkConnected(context)) {
	        Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
	        return;
	    }
		
		// close the DB before login
        DemoDBManager.getInstance().closeDB();
        
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(username);
        
        //call login method
        Log.d(TAG, "EMClient.getInstance().login");
        
        // Asynchronous; the outcome reaches LoginCallback, which only logs errors.
        EMClient.getInstance().login(username,password, new LoginCallback(this));
	}
	
	
	/**
	 * 登出环信SDK
	 */
	public void logout() {
		// The false flag is passed through to DemoHelper.logout unchanged; the result goes to
		// LogoutCallback.
		DemoHelper.getInstance().logout(false,new LogoutCallback(this));
	}
	
	
	/**
	 * 是否登录环信
	 * @return
	 */
	public boolean isLoggedIn() {
		return DemoHelper.getInstance().isLoggedIn();
	}
	
	
	/**
	 * 获取未读消息数，不包含聊天室消息
	 * @return
	 */
	public int getUnreadCount() {
		// Subtracts chat-room unread counts from the SDK total, e.g. a total of 12 with one chat
		// room holding 5 gives 7.
		int unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        int chatroomUnreadMsgCount = 0;
        for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
            if(conversation.getType() == EMConversation.EMConversationType.ChatRoom)
            chatroomUnreadMsgCount=chatroomUnreadMsgCount+conversation.getUnreadMsgCount();
        }

        return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}
	
	/**
	 * 打开聊天主界面
	 * @param context
	 */
	public void openMainActivity(Context context) {
		if(DemoHelper.getInstance().isLoggedIn()) {
			// Groups and conversations are loaded first, as in LoginCallback.onSuccess, and only
			// then is MainActivity started.
			EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();

            Intent intent = new Intent(context,MainActivity.class);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            
		} else {
			Toast.makeText(context, "您还未登陆，请先登陆", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 打开具体的聊天人
	 * @param context
	 * @param userId
	 */
	public void openChat(Context context, String userId) {
		if (DemoHelper.getInstance().isLoggedIn()) {
			Intent intent = new Intent(context,ChatActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 2 = group chat
			intent.putExtra("chatType", 2);
			// userId is passed as given, with no check on the id itself.
			intent.putExtra("userId", userId);
			context.startActivity(intent);
       } else {
    	   Toast.makeText(context, "您还未登陆，请先登陆", Toast.LENGTH_LONG).show();
       }
	}

	public GujuHuanXinSharedPreferencesUtils getPrefsUtils() {
		return prefsUtils;
	}
	
	/**
	 * 释放资源 
	 */
	public void release() {
		// Clears the context, destroys the preferences helper and drops the singleton, so
		// getInstance builds a new manager next time.
		if (instance != null) {
			context = null;
			
			this.prefsUtils.onDestroy();
			
			instance = null;
		}
	}
	
}
