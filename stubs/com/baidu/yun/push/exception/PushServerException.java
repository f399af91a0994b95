/* Stand-in for Baidu's push server SDK: an error that the server answers with. */
package com.baidu.yun.push.exception;

public class PushServerException extends Exception {
	private final long requestId;
	private final int errorCode;
	private final String errorMsg;

	public PushServerException(long requestId, int errorCode, String errorMsg) {
		super(errorMsg);
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public long getRequestId() {
		return requestId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
