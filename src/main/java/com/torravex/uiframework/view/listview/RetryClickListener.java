/*
 * Restarts loading after a retry tap on the empty or error view, without the pull-to-refresh
 * animation.
 */
package com.torravex.uiframework.view.listview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ListViewComponent component;

    RetryClickListener(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        this.component.reload(false);
    }
}
