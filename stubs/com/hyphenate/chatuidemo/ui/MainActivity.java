/* Stand-in for the HuanXin demo app's chat list screen: it shows whose chats it was opened for. */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("会话列表: " + EMClient.getInstance().getCurrentUser());
		setContentView(text);
	}
}
