/* Stand-in for the HuanXin demo app's database manager: it keeps no database to close. */
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
	private static final DemoDBManager instance = new DemoDBManager();

	public static DemoDBManager getInstance() {
		return instance;
	}

	public void closeDB() {
	}
}
