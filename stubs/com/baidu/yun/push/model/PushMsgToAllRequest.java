/* Stand-in for Baidu's push server SDK: a message to all devices. */
package com.baidu.yun.push.model;

/**
 * Chained builder: each add method sets one field and returns this request.
 */
public class PushMsgToAllRequest {
	private Integer msgExpires;
	private int messageType;
	private String message;
	private int deviceType;

	public PushMsgToAllRequest addMsgExpires(Integer msgExpires) {
		this.msgExpires = msgExpires;
		return this;
	}

	public PushMsgToAllRequest addMessageType(int messageType) {
		this.messageType = messageType;
		return this;
	}

	public PushMsgToAllRequest addMessage(String message) {
		this.message = message;
		return this;
	}

	public PushMsgToAllRequest addDeviceType(int deviceType) {
		this.deviceType = deviceType;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public int getDeviceType() {
		return deviceType;
	}
}
