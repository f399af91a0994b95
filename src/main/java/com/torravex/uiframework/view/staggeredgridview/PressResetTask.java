package com.torravex.uiframework.view.staggeredgridview;

import android.view.View;

/**
 * Clears the pressed state of the item and the list, then posts the click.
 */
class PressResetTask implements Runnable {
    final ExtendableListView listView;
    private final View view;
    private final ExtendableListView.PerformClick task;

    PressResetTask(ExtendableListView listView, View view, ExtendableListView.PerformClick task) {
        this.listView = listView;
        this.view = view;
        this.task = task;
    }

    @Override
    public void run() {
        // The item and the list are unpressed before the click is posted.
        view.setPressed(false);
        listView.setPressed(false);
        if (!listView.dataChanged) {
            // post the click unless the data has changed
            listView.post(task);
        }
        // Touch mode is reset even when the click is dropped.
        listView.touchMode = 0;
    }
}
