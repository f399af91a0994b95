package com.torravex.message.callback;

/**
 * 消息回调
 */
interface MessageCallback {
}
