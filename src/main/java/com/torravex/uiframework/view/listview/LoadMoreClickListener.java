/*
 * Retries the next page when the failed footer is tapped, showing the loading footer and calling
 * the data listener.
 */
package com.torravex.uiframework.view.listview;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ListViewComponent component;

    LoadMoreClickListener(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        this.component.onLoadMore();
    }
}
