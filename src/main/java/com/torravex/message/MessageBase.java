package com.torravex.message;

/**
 * 基类接口
 */
interface MessageBase {
}
