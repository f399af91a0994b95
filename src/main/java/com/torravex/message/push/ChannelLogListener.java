/*
 * Receives log events from the push client that BaiduPushSender sets up, and prints each message
 * to standard output.
 */
package com.torravex.message.push;

import com.baidu.yun.core.log.YunLogEvent;
import com.baidu.yun.core.log.YunLogHandler;

class ChannelLogListener implements YunLogHandler {

	final BaiduPushSender owner;
	
	ChannelLogListener(BaiduPushSender owner) {
		this.owner = owner;
	}
	
	@Override
	public void onHandle(YunLogEvent event) {
		System.out.println(event.getMessage());
	}
}
