/*
 * Checks a static messenger that forwards messages to a UiHandler bound to an activity. Each test
 * installs a handler whose callback copies every message it receives, and the messenger is
 * released afterwards. Some senders queue while the messenger is disabled and flush in order on
 * enable; others reach the handler at once. The handler also shows and hides dialogs, toasts, a
 * loading dialog and the activity title. Messages are delivered only when the test idles the main
 * looper.
 */
package com.torravex.uiframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiMessengerTest {
    private Activity activity;
    private final List<Message> heard = new ArrayList<Message>();

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiMessenger.init(new UiHandler(activity, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The looper may recycle the message after dispatch, so a copy is kept. Returning
                // false lets the Handler go on to its own handleMessage as well.
                heard.add(Message.obtain(msg));
                return false;
            }
        }));
    }

    @After
    public void release() {
        // Clearing the static messenger keeps one test's handler and queue from leaking into the
        // next.
        UiMessenger.release();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuedWhileDisabledThenSentInOrder() {
        Object object = new Object();
        UiMessenger.postString("a");
        UiMessenger.postObject(object);
        UiMessenger.postEmpty();
        idle();
        // Nothing arrives before enable, even after idling, and the messenger reports itself
        // inactive.
        assertTrue(heard.isEmpty());
        assertFalse(UiMessenger.isActive());
        UiMessenger.enable();
        idle();
        assertTrue(UiMessenger.isActive());
        assertEquals(3, heard.size());
        assertEquals("a", heard.get(0).obj);
        assertSame(object, heard.get(1).obj);
        // Enabling flushes the queue in posting order, and the empty message arrives with what 14.
        assertEquals(14, heard.get(2).what);
    }

    @Test
    public void cancelDropsATypeAndTheQueueKeepsEveryOther() {
        for (int i = 0; i < 17; i++) {
            UiMessenger.postString("s" + i);
        }
        UiMessenger.postEmpty();
        UiMessenger.enable();
        idle();
        // All 17 strings and the empty message survive the disabled queue, so it holds at least 18
        // entries, with order kept up to s16 at index 16.
        assertEquals(18, heard.size());
        assertEquals("s16", heard.get(16).obj);
        heard.clear();
        UiMessenger.disable();
        UiMessenger.postString("queued");
        UiMessenger.postEmpty();
        UiMessenger.cancelMessages(13);
        UiMessenger.enable();
        UiMessenger.postWithData(7, new Bundle());
        // Between them, the two cancels remove the queued string and the data message, so only the
        // empty message (what 14) is heard.
        UiMessenger.cancelMessages(22);
        idle();
        assertEquals(1, heard.size());
        assertEquals(14, heard.get(0).what);
    }

    @Test
    public void appMessagesReachTheCallback() {
        Intent intent = new Intent("x");
        Bundle data = new Bundle();
        data.putString("k", "v");
        UiMessenger.postIntent(intent);
        UiMessenger.postWithData(7, data);
        UiMessenger.setLoadingState(true);
        UiMessenger.restartTimerDelayed(5000);
        UiMessenger.restartTimer();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // None of these wait for enable. Only four messages arrive after six seconds although the
        // timer was restarted twice, so a single timer message (what 9) is delivered.
        assertEquals(4, heard.size());
        assertSame(intent, heard.get(0).obj);
        // postWithData carries its code in arg1 and the bundle in the message data.
        assertEquals(7, heard.get(1).arg1);
        assertEquals("v", heard.get(1).getData().getString("k"));
        // The loading state travels as the load_state boolean in the data bundle.
        assertTrue(heard.get(2).getData().getBoolean("load_state"));
        assertEquals(9, heard.get(3).what);
    }

    @Test
    public void dialogsToastAndTitle() {
        UiMessenger.enable();
        UiMessenger.showDialog(new AlertDialog.Builder(activity).setMessage("hello"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        UiMessenger.dismissDialog();
        idle();
        assertFalse(dialog.isShowing());
        UiMessenger.showDialogDelayed(new AlertDialog.Builder(activity).setMessage("later"), 1000);
        idle();
        // A plain idle does not show a delayed dialog, so the latest dialog stays the dismissed
        // one until a second passes.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        UiMessenger.showToast("toasted");
        UiMessenger.setTitleName("标题");
        UiMessenger.showMessageDialog("msg");
        idle();
        // The toast, the title and the message dialog take effect only after the idle.
        assertEquals("toasted", ShadowToast.getTextOfLatestToast());
        assertEquals("标题", activity.getTitle().toString());
        assertEquals("msg", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void loadingDialogShowsHidesAndCancels() {
        final List<DialogInterface> cancelled = new ArrayList<DialogInterface>();
        UiMessenger.showLoadingDialog(true, "加载中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled.add(dialog);
            }
        });
        idle();
        // A true show flag builds a progress dialog with the given message and cancel flag, and
        // cancelling it reaches the given listener once.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", shadowOf(loading).getMessage().toString());
        assertTrue(shadowOf(loading).isCancelable());
        loading.cancel();
        idle();
        assertEquals(1, cancelled.size());
        UiMessenger.showLoadingDialog(true, "x", false, null);
        idle();
        loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(loading).isCancelable());
        // A false flag hides the current loading dialog, and no message or listener is needed
        // then.
        UiMessenger.showLoadingDialog(false, null, false, null);
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void afterReleaseSendersThrowOrDoNothing() {
        UiMessenger.release();
        // After release, postIntent and showToast are silently ignored, while postString throws
        // IllegalArgumentException.
        UiMessenger.postIntent(new Intent());
        UiMessenger.showToast("none");
        try {
            UiMessenger.postString("x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        idle();
        assertTrue(heard.isEmpty());
    }
}
