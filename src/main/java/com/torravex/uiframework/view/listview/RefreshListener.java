/*
 * Bridges the library's two pull gestures to the list component: pulling down reloads from the
 * first page, and pulling up requests the next page.
 */
package com.torravex.uiframework.view.listview;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ListViewComponent component;

    RefreshListener(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.component.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.component.onLoadMore();
    }
}
