/* Stand-in for HuanXin's chat SDK conversation (a sign-in service, not rebuilt here). */
package com.hyphenate.chat;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final EMConversationType type;
	private final int unreadMsgCount;

	public EMConversation(EMConversationType type, int unreadMsgCount) {
		this.type = type;
		this.unreadMsgCount = unreadMsgCount;
	}

	public EMConversationType getType() {
		return type;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
}
