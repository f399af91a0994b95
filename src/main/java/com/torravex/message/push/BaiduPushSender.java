/*
 * Broadcasts push messages to every device through one shared BaiduPushClient. pushUrlAsync starts
 * a new thread for each call, and that thread runs a SendTask. The task builds a JSON payload with
 * buildMessageJson and passes it to pushMessageToAll. Results and errors are only printed; nothing
 * is returned to the caller.
 */
package com.torravex.message.push;

import com.baidu.yun.push.auth.PushKeyPair;
import com.baidu.yun.push.client.BaiduPushClient;
import com.baidu.yun.push.exception.PushClientException;
import com.baidu.yun.push.exception.PushServerException;
import com.baidu.yun.push.model.PushMsgToAllRequest;
import com.baidu.yun.push.model.PushMsgToAllResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度统一的推送服务
 */
public class BaiduPushSender {

	/**
	 * Shared by all callers; volatile so the double-checked lock in getInstance publishes a fully
	 * built sender.
	 */
	private static volatile BaiduPushSender instance = null;
	private BaiduPushClient pushClient;
	
	/** 构造函数 */
	private BaiduPushSender(String apiKey, String secretKey) {
		PushKeyPair pair = new PushKeyPair(apiKey, secretKey);
		pushClient = new BaiduPushClient(pair, "api.tuisong.baidu.com");
		// Sends the client's log events to ChannelLogListener, which prints them.
		pushClient.setChannelLogHandler(new ChannelLogListener(this));
	}
	
	/**
	 * Only the first call's keys are used; later calls return the existing sender and ignore their
	 * arguments.
	 */
	public static BaiduPushSender getInstance(String apiKey, String secretKey) {
		if(instance == null) {
			synchronized(BaiduPushSender.class) {
				if(instance == null) {
					instance = new BaiduPushSender(apiKey, secretKey);
				}
			}
		}
		return instance;
	}
	
	/** 以URL模式发送推送消息 */
	public void pushUrlAsync(String title, String description, String url) {
		// Returns at once, and each call starts a separate thread, so the caller cannot tell
		// whether the push succeeded.
		new Thread(new SendTask(this, title, description, url)).start();
	}
	
	/** 推送消息到所有的设备 */
	final void pushMessageToAll(String jsonMsg) {
		// Both exceptions are caught here, so a failed push never reaches SendTask or the caller.
		try {
			PushMsgToAllRequest request = new PushMsgToAllRequest()
					.addMsgExpires(3600)
					.addMessageType(1)
					.addMessage(jsonMsg).addDeviceType(3);
			PushMsgToAllResponse response = pushClient.pushMsgToAll(request);
			System.out.println("msgId: " + response.getMsgId() + ",sendTime: " 
					+ response.getSendTime() + ",timerId: " + response.getTimerId());
		} catch (PushClientException e) {
			e.printStackTrace();
		} catch (PushServerException e) {
			System.out.println(String.format(
					"requestId: %d, errorCode: %d, errorMessage: %s",
					e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
	}
	
	/** 生成消息 */
	final String buildMessageJson(String title, String description, String action, String content) {
		JSONObject msgJson = new JSONObject();
		try {
			msgJson.put("title", title);
			msgJson.put("description", description);
			JSONObject actions = new JSONObject();
			actions.put("action", action);
			actions.put("content", content);
			// For example, title "T", description "D", action "url" and content "c" give
			// {"title":"T","description":"D","custom_content":{"action":"url","content":"c"}}; key
			// order in the string may differ.
			msgJson.put("custom_content", actions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgJson.toString();
	}
	
	/**
	 * Once the instance is cleared, the next getInstance call builds a new sender with the keys it
	 * is given.
	 */
	public void release() {
		if(instance != null) {
			pushClient = null;
			instance = null;
		}
	}
}
