/* Stand-in for Baidu's push server SDK: the answer to a message to all devices. */
package com.baidu.yun.push.model;

public class PushMsgToAllResponse {
	private final String msgId;
	private final long sendTime;

	public PushMsgToAllResponse(String msgId, long sendTime) {
		this.msgId = msgId;
		this.sendTime = sendTime;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getSendTime() {
		return sendTime;
	}

	/** Only a timed message has a timer; this one is sent at once. */
	public String getTimerId() {
		return null;
	}
}
