/* Stand-in for the HuanXin demo app's application class: only the nick that LoginCallback reads. */
package com.hyphenate.chatuidemo;

public class DemoApplication {
	public static String currentUserNick = "";
}
