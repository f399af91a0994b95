/*
 * Only when DemoHelper reports a logged-in user does it ask EMClient to load all groups and then
 * all conversations; otherwise a run does nothing.
 */
package cn.com.elsatra.erp;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;

/**
 * 后台加载群组和会话
 */
class ChatInitTask implements Runnable {
	final HuanXinManager	owner;

	ChatInitTask(HuanXinManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (DemoHelper.getInstance().isLoggedIn()) {
			EMClient.getInstance().groupManager().loadAllGroups();
			EMClient.getInstance().chatManager().loadAllConversations();
		}
	}
}
