/*
 * Posted by reload(true): with rows already shown it starts the pull-to-refresh header animation;
 * with an empty adapter, checkEmpty has switched to the loading view and a refresh starts
 * directly.
 */
package com.torravex.uiframework.view.listview;

class DelayedRefreshTask implements Runnable {
    final ListViewComponent component;

    DelayedRefreshTask(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        if (!this.component.checkEmpty()) {
            this.component.pullToRefreshListView.setRefreshing(true);
        } else {
            this.component.onRefresh();
        }
    }
}
