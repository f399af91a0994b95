/*
 * Checks a push sender and a push service, both singletons. The sender prints its request and the
 * server's reply to standard output, so each test captures System.out and inspects the printed
 * text. Afterwards each test restores System.out and releases the sender. The service is checked
 * through the messages it logs.
 */
package com.torravex.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void capture() {
		stdout = System.out;
		// Autoflush makes printed text appear in out at once, which the polling loop below relies
		// on.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		// Releasing drops the singleton, so the next test's getInstance starts with fresh keys.
		BaiduPushSender.getInstance("ak", "sk").release();
	}

	@Test
	public void pushUrlSendsTheUrlMessageToAll() throws Exception {
		BaiduPushSender.getInstance("ak", "sk").pushUrlAsync("标题", "desc", "http://a.cn/x");
		// The push runs on another thread, so this waits up to 100 polls of 20 ms, about 2
		// seconds, for the reply line.
		for (int i = 0; i < 100 && !out.toString().contains("msgId"); i++) {
			Thread.sleep(20);
		}
		String printed = out.toString("UTF-8");
		// The message JSON runs from just after message= to the end of the first printed line.
		String json = printed.substring(printed.indexOf("message=") + 8, printed.indexOf('\n'));
		JSONObject message = new JSONObject(json);
		assertEquals("标题", message.getString("title"));
		assertEquals("desc", message.getString("description"));
		assertEquals("url", message.getJSONObject("custom_content").getString("action"));
		assertEquals("http://a.cn/x", message.getJSONObject("custom_content").getString("content"));
		assertTrue(printed.contains("deviceType=3"));
		assertTrue(printed.matches("(?s).*msgId: \\d+,sendTime: \\d+,timerId: null.*"));
	}

	@Test
	public void serverErrorIsPrintedNotThrown() {
		BaiduPushSender.getInstance("ak", "sk").pushMessageToAll(null);
		// A null message comes back as a printed error line with a request id, a fixed code and a
		// text, not as an exception.
		assertTrue(out.toString().matches("requestId: \\d+, errorCode: 30602, errorMessage: message is empty\\s*"));
	}

	@Test
	public void firstKeysStayUntilRelease() {
		BaiduPushSender sender = BaiduPushSender.getInstance("ak", "sk");
		// Keys passed to later calls are ignored while the first instance lives.
		assertSame(sender, BaiduPushSender.getInstance("", ""));
		sender.pushMessageToAll("{}");
		assertTrue(out.toString().contains("msgId"));
		sender.release();
		out.reset();
		BaiduPushSender next = BaiduPushSender.getInstance("", "sk");
		assertNotSame(sender, next);
		next.pushMessageToAll("{}");
		// With an empty API key, nothing at all is printed.
		assertEquals("", out.toString());
	}

	@Test
	public void pushServiceStartsAndStopsWithTheApiKey() {
		BaiduPushService service = BaiduPushService.getInstance(RuntimeEnvironment.getApplication());
		service.startPush("key-1");
		service.stopPush();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PushManager");
		// The last two log lines under the PushManager tag are the start, carrying the given key,
		// and the stop.
		assertEquals("startWork: loginType=0, apiKey=key-1", logs.get(logs.size() - 2).msg);
		assertEquals("stopWork", logs.get(logs.size() - 1).msg);
		service.release();
		assertNotSame(service, BaiduPushService.getInstance(RuntimeEnvironment.getApplication()));
	}
}
