/* Stand-in for Baidu's push server client (its server commands other machines, not rebuilt here):
 * it dials nothing, checks the request as the client and the server would, hands a line with the
 * message to the log handler and answers with a new message id and the send time. */
package com.baidu.yun.push.client;

import com.baidu.yun.core.log.YunLogEvent;
import com.baidu.yun.core.log.YunLogHandler;
import com.baidu.yun.push.auth.PushKeyPair;
import com.baidu.yun.push.exception.PushClientException;
import com.baidu.yun.push.exception.PushServerException;
import com.baidu.yun.push.model.PushMsgToAllRequest;
import com.baidu.yun.push.model.PushMsgToAllResponse;

import java.util.concurrent.atomic.AtomicLong;

public class BaiduPushClient {
	private static final AtomicLong ids = new AtomicLong();

	private final PushKeyPair pair;
	private YunLogHandler logHandler;

	public BaiduPushClient(PushKeyPair pair, String host) {
		this.pair = pair;
	}

	public void setChannelLogHandler(YunLogHandler handler) {
		this.logHandler = handler;
	}

	public PushMsgToAllResponse pushMsgToAll(PushMsgToAllRequest request)
			throws PushClientException, PushServerException {
		if (isEmpty(pair.getApiKey()) || isEmpty(pair.getSecretKey())) {
			throw new PushClientException("apiKey and secretKey must not be empty");
		}
		long id = ids.incrementAndGet();
		if (isEmpty(request.getMessage())) {
			throw new PushServerException(id, 30602, "message is empty");
		}
		if (logHandler != null) {
			logHandler.onHandle(new YunLogEvent("pushMsgToAll deviceType=" + request.getDeviceType()
					+ " message=" + request.getMessage()));
		}
		return new PushMsgToAllResponse(String.valueOf(id), System.currentTimeMillis() / 1000);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
