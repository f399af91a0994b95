/* Stand-in for the HuanXin demo app's chat screen: it shows the chat it was opened for. */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("聊天: " + getIntent().getStringExtra("userId"));
		setContentView(text);
	}
}
