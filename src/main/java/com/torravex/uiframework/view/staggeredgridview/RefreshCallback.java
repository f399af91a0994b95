/*
 * Maps the grid's pull-to-refresh gestures onto component calls: pulling down starts a refresh,
 * pulling up requests the next page.
 */
package com.torravex.uiframework.view.staggeredgridview;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshCallback implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {

    final StaggeredGridViewComponent component;

    RefreshCallback(StaggeredGridViewComponent component) {
        this.component = component;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        component.onRefreshStarted();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        // Unlike the scroll path, this leaves loadingMore unchanged.
        component.onLoadMore();
    }
}
