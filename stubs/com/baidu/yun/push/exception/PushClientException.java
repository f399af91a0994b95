/* Stand-in for Baidu's push server SDK: an error found by the client before sending. */
package com.baidu.yun.push.exception;

public class PushClientException extends Exception {
	public PushClientException(String message) {
		super(message);
	}
}
