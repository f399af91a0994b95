/*
 * Forwards grid scroll events to the component's optional listener and, when the last item comes
 * into view, asks it for the next page, with its loadingMore flag as a lock.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.widget.AbsListView;

class InnerScrollListener implements AbsListView.OnScrollListener{

    final StaggeredGridViewComponent component;

    InnerScrollListener(StaggeredGridViewComponent component) {
        this.component = component;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (component.scrollListener != null) {
            component.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (component.scrollListener != null) {
            component.scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        // Ignores the all-zero call of an empty grid; e.g. first 10, visible 5, total 15 gives 15
        // >= 15, so a page is requested and the lock blocks repeats.
        if( !component.loadingMore && (firstVisibleItem+visibleItemCount != 0 || totalItemCount != 0)
                && firstVisibleItem+visibleItemCount >= totalItemCount ){
            // 加载下一页数据
            component.loadingMore = true;
            component.onLoadMore();
        }
    }
}
