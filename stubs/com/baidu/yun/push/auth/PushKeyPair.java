/* Stand-in for Baidu's push server SDK (its server commands other machines, not rebuilt here):
 * the api key and secret key. */
package com.baidu.yun.push.auth;

public class PushKeyPair {
	private final String apiKey;
	private final String secretKey;

	public PushKeyPair(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getSecretKey() {
		return secretKey;
	}
}
