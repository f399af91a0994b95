/*
 * Robolectric tests of AppUpdater. downloadApk must queue one DownloadManager request for the
 * given URL, titled with the app name, and register for the completion broadcast. A completion for
 * another id is ignored. A completion for the queued id starts an ACTION_VIEW intent for the apk
 * when the download succeeded and nothing when it failed, and in both cases the receiver is
 * removed.
 */
package cn.com.elsatra.erp.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private final ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

	private long enqueueOne() {
		AppUpdater.downloadApk(app, "http://example.com/update.apk");
		assertEquals(1, dm.getRequestCount());
		// The shadow keeps requests by id; the loop finds the first id in use, and the count check
		// above guarantees one exists, so the loop ends.
		for (long id = 0; ; id++) {
			DownloadManager.Request request = dm.getRequest(id);
			if (request != null) {
				assertEquals("http://example.com/update.apk", shadowOf(request).getUri().toString());
				assertEquals("ERP", shadowOf(request).getTitle().toString());
				return id;
			}
		}
	}

	private Intent complete(long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// The receiver runs on the main looper, so the looper is idled before looking for a
		// started activity.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void downloadThenInstallThePendingOne() {
		long id = enqueueOne();
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
		// An id that isn't the queued one starts nothing.
		assertNull(complete(id + 1));
		// Marking the request successful is what turns the next completion into an install.
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		Intent install = complete(id);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertNotNull(install.getData());
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
	}

	@Test
	public void failedDownloadInstallsNothingAndStopsListening() {
		long id = enqueueOne();
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
		assertNull(complete(id));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
	}

	@Test
	public void appName() {
		assertEquals("ERP", AppUpdater.getAppName(app));
	}
}
