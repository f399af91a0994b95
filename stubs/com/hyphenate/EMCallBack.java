/* Stand-in for HuanXin's chat SDK (a sign-in service, not rebuilt here): the result callback. */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String error);
}
