package cn.com.elsatra.erp;

/**
 * Holds the permission name strings for push messages as constants in the nested Permissions
 * class.
 */
public final class PushPermissions {
	
	
	public static final class Permissions {
		public static final String PUSH_C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
		public static final String PUSH_MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
	}
	
}
