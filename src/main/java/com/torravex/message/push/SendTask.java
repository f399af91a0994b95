/*
 * Carries one URL push's text to a background thread. There run builds the JSON with action "url"
 * and the URL as content, then broadcasts it to all devices.
 */
package com.torravex.message.push;

class SendTask implements Runnable {

	final BaiduPushSender owner;
	
	private final String title;
	private final String description;
	private final String content;
	
	SendTask(BaiduPushSender owner, String title, String description, String content) {
		this.owner = owner;
		this.title = title;
		this.description = description;
		this.content = content;
	}
	
	@Override
	public void run() {
		owner.pushMessageToAll(
			owner.buildMessageJson(title, description, "url", content)
		);
	}
}
