/*
 * Runs a delayed automatic refresh for the component.
 */
package com.torravex.uiframework.view.staggeredgridview;

class RefreshRunnable implements Runnable {

    final StaggeredGridViewComponent component;

    RefreshRunnable(StaggeredGridViewComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        // When empty, checkEmpty already shows the loading view and the refresh starts directly.
        if (!component.checkEmpty()) {
            component.pullToRefreshView.setRefreshing(true);
        } else {
            component.onRefreshStarted();
        }
    }
}
