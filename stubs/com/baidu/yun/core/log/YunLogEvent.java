/* Stand-in for Baidu's push server SDK: one line of the channel log. */
package com.baidu.yun.core.log;

public class YunLogEvent {
	private final String message;

	public YunLogEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
