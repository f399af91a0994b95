/*
 * Picks the UI action by message code. Codes 3 and 23 put up an alert dialog kept in one field, 5
 * dismisses it, 20 shows a short toast, 24 sets the activity title and 25 replaces the single
 * loading dialog. Arguments come from the message's Bundle keys or from its obj.
 */
package com.torravex.uiframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler behind {@link UiMessenger}. It shows the dialogs, toasts and title that the
 * messenger's senders ask for on its context; the app's own messages (timer, objects, intents,
 * strings...) go to the callback given at creation, which Handler consults first.
 */
public class UiHandler extends Handler {

    private final Context context;

    /**
     * dialog shown by message 3 or 23
     */
    private Dialog dialog;

    private ProgressDialog loadingDialog;

    public UiHandler(Context context) {
        this(context, null);
    }

    public UiHandler(Context context, Handler.Callback callback) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sends, which the dialog, toast and title calls need.
        super(Looper.getMainLooper(), callback);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 3:
                // Code 3 expects obj to be an AlertDialog.Builder; any other obj type fails the
                // cast.
                dialog = ((AlertDialog.Builder) msg.obj).show();
                break;
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case 20:
                Toast.makeText(context, data.getString("toast_info"), Toast.LENGTH_SHORT).show();
                break;
            case 23:
                dialog = new AlertDialog.Builder(context).setMessage(data.getString("message"))
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case 24:
                ((Activity) context).setTitle(data.getString("titlename"));
                break;
            case 25:
                // Any current loading dialog is dismissed first, so load_state false just hides it
                // and true replaces it; obj, if set, becomes the new dialog's cancel listener.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (data.getBoolean("load_state")) {
                    loadingDialog = new ProgressDialog(context);
                    loadingDialog.setMessage(data.getString("message"));
                    loadingDialog.setCancelable(data.getBoolean("cancelable"));
                    loadingDialog.setOnCancelListener((DialogInterface.OnCancelListener) msg.obj);
                    loadingDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
