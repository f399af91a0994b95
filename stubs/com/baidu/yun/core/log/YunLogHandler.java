/* Stand-in for Baidu's push server SDK: the channel log's receiver. */
package com.baidu.yun.core.log;

public interface YunLogHandler {
	void onHandle(YunLogEvent event);
}
