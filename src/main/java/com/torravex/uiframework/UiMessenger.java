package com.torravex.uiframework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * UiMessenger
 * <ul>
 * dispatch UI messages
 * <li>create default queue to cache({@link #sendOrQueue(Message)} or
 * {@link #sendOrQueueDelayed(Message, long)}) message at the beginning</li>
 * <li>call {@link #enable()} or {@link #disable()} to control message dispatching</li>
 * <li>call {@link #setEnabled(boolean)} to enable/disable messages</li>
 * <li>call {@link #isActive()} to see if enabled or disabled </li>
 * <li>call {@link #cancelMessages(int)} to cancel a type of message</li>
 * <li><b>Please call {@link #release()} when not will be used</b></li>
 * </ul>
 */
public class UiMessenger {
    private static final String TAG = UiMessenger.class.getName();

    /**
     * instance
     */
    private static UiMessenger instance;

    /**
     * dispatch status
     */
    private boolean enabled = true;

    /**
     * cache task queue while {@link #enabled} is <code>false</code>
     */
    private Queue<PendingMessage> pendingQueue;

    /**
     * messages list
     */
    private Map<Message, Long> messageTimes;

    /**
     * message handler
     */
    private UiHandler handler;

    /**
     * message queue and program should be synced.
     */
    private Object lock;

    /**
     * get instance
     * 
     * @return UiMessenger instance
     */
    static UiMessenger getInstance() {
        // Every static entry point without its own instance check throws here until init() has
        // run, and again after release().
        if (instance == null) {
            throw new IllegalArgumentException("Not init");
        }
        return instance;
    }

    /**
     * private UiMessenger
     * 
     * @param uiHandler UiHandler
     */
    private UiMessenger(UiHandler uiHandler) {
        super();
        handler = uiHandler;
        lock = new Object();
        // The messenger starts disabled, so everything sent through sendOrQueue waits until
        // enable() is called. This call runs before pendingQueue is assigned. It is only safe
        // because false skips the drain loop; passing true here would dereference a null queue.
        setEnabled(false);
        // The queue has no fixed capacity, so every message sent while disabled is kept in order.
        pendingQueue = new LinkedBlockingQueue<PendingMessage>();
    }

    /**
     * @see #enabled
     */
    private boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    /**
     * 
     * @param enabled see {@link #enabled}
     * <ul>
     * <li>Messages are queued while the messenger is disabled; all pending messages
     * are dispatched when it is enabled</li>
     * </ul>
     */
    private void setEnabled(boolean enabled) {
        synchronized (lock) {
            // Disabling only stops new messages from going straight to the handler. Messages
            // already in the handler still run.
            this.enabled = enabled;
            if (this.enabled) {
                PendingMessage pending;
                // Here put all pending messages into handler
                while ((pending = pendingQueue.poll()) != null) {
                    if (pending.delay == null) {
                        handler.sendMessage(pending.message);
                    } else {
                        handler.sendMessageDelayed(pending.message, pending.delay);
                    }
                    Log.d(TAG, " poll and dispatch message what is " + pending.message.what);
                }
            }
        }
    }

    /**
     * get messenger active ?
     * 
     * @return <code>true</code> active, <code>false</code> not
     */
    public static boolean isActive() {
        return getInstance().isEnabled();
    }

    /**
     * start message receive and dispatch
     */
    public static void enable() {
        getInstance().setEnabled(true);
    }

    /**
     * stop message receive and dispatch
     */
    public static void disable() {
        getInstance().setEnabled(false);
    }

    /**
     * cancel messages by type
     * 
     * @param type type of messages
     */
    public static void cancelMessages(int type) {
        getInstance().clearMessages(type);
    }

    /**
     * cancel pending/active messages
     * 
     * @param type message type
     */
    public void clearMessages(int type) {
        // Matching messages are removed from both the handler and the pending queue, so a type
        // cancelled while disabled does not come back on enable().
        synchronized (lock) {
            // clean active cache
            handler.removeMessages(type);
            // clean pending cache
            Iterator<PendingMessage> iterator = pendingQueue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().message.what == type) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * pending+active message is in messenger ?
     * 
     * @param what message type
     * @return <code>true</code> exist messages, <code>false</code> not
     */
    private boolean hasMessage(int what) {
        synchronized (lock) {
            // Pending messages are checked first, and the handler only when none of them match.
            for (PendingMessage pending : pendingQueue) {
                if (pending.message.what == what) {
                    return true;
                }
            }
            return handler.hasMessages(what);
        }
    }

    /**
     * send or queue message
     * 
     * @param message Message
     */
    private void sendOrQueue(Message message) {
        synchronized (lock) {
            if (enabled) {
                handler.sendMessage(message);
            } else {
                try {
                    PendingMessage pending = new PendingMessage();
                    pending.message = message;
                    pendingQueue.offer(pending);
                    Log.d(TAG, " offer message to queue what is " + message.what);
                } catch (Exception e) {
                    Log.e(TAG, " sendToTarget queue failed cause " + e.getMessage());
                }
            }
        }
    }

    /**
     * send or queue message
     * 
     * @param message Message
     * @param delayMillis delay to send
     */
    private void sendOrQueueDelayed(Message message, long delayMillis) {
        synchronized (lock) {
            if (enabled) {
                handler.sendMessageDelayed(message, delayMillis);
            } else {
                try {
                    PendingMessage pending = new PendingMessage();
                    pending.message = message;
                    // The delay is boxed into a Long. A non-null delay selects sendMessageDelayed
                    // when the queue is drained.
                    pending.delay = delayMillis;
                    pendingQueue.offer(pending);
                } catch (Exception e) {
                    Log.e(TAG, " sendToTarget queue failed cause " + e.getMessage());
                }
            }
        }
    }

    /**
     * Dispatch message immediately
     * 
     * @param message Message
     */
    private void dispatch(Message message) {
        // The message goes to the handler even while disabled and is never queued.
        handler.sendMessage(message);
    }

    /**
     * Static way, get handler
     * 
     * @return Handler handler
     */
    public static UiHandler getHandler() {
        return getInstance().handler;
    }

    /**
     * Static way, init UiMessenger
     * 
     * @param uiHandler UI handler
     */
    public static void init(UiHandler uiHandler) {
        // Each call builds a new, disabled messenger. enable() must follow before queued messages
        // reach the handler.
        instance = new UiMessenger(uiHandler);
    }

    /**
     * Static way, release resources
     */
    public static void release() {
        if (instance != null) {
            // A null token removes every callback and message of this handler. After this,
            // getInstance() throws.
            instance.handler.removeCallbacksAndMessages(null);
            instance.pendingQueue.clear();
            instance.handler = null;
            instance = null;
        }
    }

    /**
     * Static way, display given alert dialog
     * 
     * @param builder {@link android.app.AlertDialog.Builder}
     */
    public static void showDialog(final AlertDialog.Builder builder) {
        try {
            // Any failure, including a missing init, is only logged as a warning.
            getInstance().sendOrQueue(getInstance().handler.obtainMessage(3,
                    builder));
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * Static way, display given alert dialog with delay
     * 
     * @param builder {@link android.app.AlertDialog.Builder}
     * @param delayMillis delay to show
     */
    public static void showDialogDelayed(final AlertDialog.Builder builder, long delayMillis) {
        try {
            getInstance().sendOrQueueDelayed(
                    getInstance().handler.obtainMessage(3, builder), delayMillis);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * Static way, dismiss occurred alert dialog with delay
     * 
     * @param delayMillis delay to hide
     */
    public static void dismissDialogDelayed(long delayMillis) {
        getInstance().sendOrQueueDelayed(getInstance().handler.obtainMessage(5),
                delayMillis);
    }

    /**
     * Static way, dismiss occurred alert dialog immediately
     */
    public static void dismissDialog() {
        // This bypasses the pending queue, while dismissDialogDelayed queues when disabled. An
        // immediate dismiss can therefore run before a queued show.
        getInstance().dispatch(getInstance().handler.obtainMessage(5));
    }

    /**
     * Static way, restart Handler timer
     */
    public static void restartTimer() {
        UiHandler handler = getInstance().handler;
        // Removing before sending keeps at most one message 9 in the handler. The restart goes
        // straight to the handler regardless of the enabled state.
        handler.removeMessages(9);
        handler.obtainMessage(9).sendToTarget();
    }

    /**
     * Static way, restart Handler timer with delay
     * 
     * @param delayMillis delay to restart
     */
    public static void restartTimerDelayed(long delayMillis) {
        UiHandler handler = getInstance().handler;
        handler.removeMessages(9);
        handler.sendMessageDelayed(handler.obtainMessage(9), delayMillis);
    }

    /**
     * Static way, post object to handler
     * 
     * @param object Object
     */
    public static void postObject(Object object) {
        getInstance().sendOrQueue(
                getInstance().handler.obtainMessage(10, object));
    }

    /**
     * Static way, post intent to handler
     * 
     * @param intent Intent
     */
    public static void postIntent(Intent intent) {
        // These senders skip the pending queue and the enabled state. When not initialized they do
        // nothing instead of throwing.
        if (instance != null) {
            getInstance().handler
                    .obtainMessage(11, intent)
                    .sendToTarget();
        }
    }

    /**
     * Static way, post string to handler
     * 
     * @param str string
     */
    public static void postString(String str) {
        getInstance().sendOrQueue(getInstance().handler.obtainMessage(13, str));
    }

    /**
     * Static way, post empty message to Handler
     */
    public static void postEmpty() {
        getInstance().sendOrQueue(getInstance().handler.obtainMessage(14));
    }

    /**
     * Static way, post message with bundle
     * 
     * @param type message type
     * @param data Bundle
     */
    public static void postWithData(int type, Bundle data) {
        if (instance != null) {
            Message msg = getInstance().handler
                    .obtainMessage(22);
            // The caller's type travels in arg1; what is always 22.
            msg.arg1 = type;
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Static way, set loading status
     * 
     * @param state <code>true</code> start rotation, <code>false</code> stop
     */
    public static void setLoadingState(boolean state) {
        if (instance != null) {
            Message msg = getInstance().handler
                    .obtainMessage(19);
            Bundle bundle = new Bundle();
            bundle.putBoolean("load_state", state);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Static way, show loading dialog
     * 
     * @param state dialog show state
     * @param message message text
     * @param cancelable set the dialog is cancelable or not
     * @param onCancelListener onCancelListener
     */
    public static void showLoadingDialog(boolean state, String message, boolean cancelable,
            DialogInterface.OnCancelListener onCancelListener) {
        if (instance != null) {
            Message msg = getInstance().handler
                    .obtainMessage(25);
            Bundle bundle = new Bundle();
            bundle.putBoolean("load_state", state);
            bundle.putBoolean("cancelable", cancelable);
            bundle.putString("message", message);
            msg.setData(bundle);
            // The cancel listener travels in obj, and the other values go in the data bundle.
            msg.obj = onCancelListener;
            msg.sendToTarget();
        }
    }

    /**
     * Static way, show toast message
     * 
     * @param msg message text
     */
    public static void showToast(String msg) {
        if (instance != null) {
            Message msgs = getInstance().handler
                    .obtainMessage(20);
            Bundle bundle = new Bundle();
            bundle.putString("toast_info", msg);
            msgs.setData(bundle);
            msgs.sendToTarget();
        }
    }

    /**
     * Static way, show message dialog
     * 
     * @param msg message text
     */
    public static void showMessageDialog(String msg) {
        if (instance != null) {
            Message msgs = getInstance().handler
                    .obtainMessage(23);
            Bundle bundle = new Bundle();
            bundle.putString("message", msg);
            msgs.setData(bundle);
            msgs.sendToTarget();
        }
    }

    /**
     * Static way, set title name
     * 
     * @param msg title text
     */
    public static void setTitleName(String msg) {
        if (instance != null) {
            Message msgs = getInstance().handler
                    .obtainMessage(24);
            Bundle bundle = new Bundle();
            bundle.putString("titlename", msg);
            msgs.setData(bundle);
            msgs.sendToTarget();
        }
    }

    /**
     * tagged messages <br>
     * ps: see {@link #pendingQueue}
     */
    private static class PendingMessage {
        /**
         * <code>null</code> no delay, otherwise delay in milliseconds
         */
        Long delay;

        Message message;
    }
}
