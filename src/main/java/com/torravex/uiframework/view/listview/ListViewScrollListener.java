/*
 * Watches the inner list to start paging when scrolling stops near its end, then relays every
 * scroll event to the caller's listener.
 */
package com.torravex.uiframework.view.listview;

import android.widget.AbsListView;

class ListViewScrollListener implements AbsListView.OnScrollListener {
    final ListViewComponent component;

    ListViewScrollListener(ListViewComponent component) {
        this.component = component;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // when idle
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // if near to **end**, trigger load more event
            if (view.getCount() - 1 - view.getLastVisiblePosition() <= 1 && component.loadingMore == false) {
                // Reached when the list comes to rest within one position of its last one, footer
                // included: count 20 and last visible 18 give 20 - 1 - 18 = 1. Setting the flag
                // first keeps another idle event from starting a second load.
                component.loadingMore = true;
                component.onLoadMore();
            }
        }
        if (component.scrollListener != null) {
            component.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (component.scrollListener != null) {
            component.scrollListener.onScroll(view,
                    firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
