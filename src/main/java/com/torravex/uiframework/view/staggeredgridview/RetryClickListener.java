/*
 * Click listener for the component's retry action that reloads data at once, skipping the delayed
 * auto-refresh path.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StaggeredGridViewComponent component;

    RetryClickListener(StaggeredGridViewComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.refreshData(false);
    }
}
