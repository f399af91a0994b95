/*
 * Checks two static helpers, each read back through Robolectric shadows. The first is a Logger
 * with a global on switch and a default tag. The second is a status bar helper that toggles the
 * translucent flag and pads a view by the status bar height.
 */
package com.torravex.uiframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @After
    public void reset() {
        // Logger state is static, so each test ends by restoring the switch and the default tag
        // for the next.
        Logger.setEnabled(true);
        Logger.setTag("Log");
    }

    private static String last() {
        return ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
    }

    @Test
    public void loggerSwitchNullsJoinAndTag() {
        ShadowLog.clear();
        Logger.setEnabled(false);
        // While logging is off, each log call returns -1 and writes nothing.
        assertEquals(-1, Logger.error("T", "m"));
        assertEquals(-1, Logger.info("T", "a", "b", "c"));
        assertEquals(-1, Logger.debug(this, "m"));
        assertTrue(ShadowLog.getLogs().isEmpty());
        Logger.setEnabled(true);
        // A null message also returns -1 without logging, even when logging is on.
        assertEquals(-1, Logger.warn("T", (String) null));
        assertEquals(-1, Logger.info((Object) null));
        assertTrue(ShadowLog.getLogs().isEmpty());
        // Message parts are joined with nulls skipped, so id=, null and 7 give id=7.
        Logger.info("T", "id=", null, 7);
        assertEquals("id=7", last());
        Logger.setTag("Mine");
        Logger.info("hello");
        // The single-argument form logs under the tag set by setTag.
        assertEquals(1, ShadowLog.getLogsForTag("Mine").size());
        Logger.verbose(this, "obj");
        // Passing an object as the first argument logs under that object's simple class name.
        assertEquals(1, ShadowLog.getLogsForTag("UtilTest").size());
    }

    @Test
    public void statusBarTranslucentAndPadded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int height = StatusBarUtil.getStatusBarHeight(activity);
        assertEquals(activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android")), height);
        View view = new View(activity);
        view.setPadding(5, 5, 5, 5);
        StatusBarUtil.setStatusBarTranslucent(activity, true, view);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // Going translucent sets the view's top padding to the status bar height and changes its
        // left padding from 5 to 0.
        assertEquals(height, view.getPaddingTop());
        assertEquals(0, view.getPaddingLeft());
        StatusBarUtil.setStatusBarTranslucent(activity, false, view);
        // Turning it off clears the translucent flag again.
        assertEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
