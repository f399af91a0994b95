/*
 * Runnable posted by reload(false) that starts a refresh through the component's data-load
 * listener.
 */
package com.torravex.uiframework.view.listview;

class DelayedFinishTask implements Runnable {
    final ListViewComponent component;

    DelayedFinishTask(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        this.component.onRefresh();
    }
}
