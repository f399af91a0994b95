/*
 * Plugs a StaggeredGridView into PullToRefreshBase: the grid is built from this layout's
 * attributes, and a pull from the start is allowed only at the grid's top, a pull from the end
 * only at its bottom.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a StaggeredGridView, which takes this layout's attributes (its column
 * count among them).
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        StaggeredGridView grid = new StaggeredGridView(context, attrs);
        // Clearing the id keeps the id from the shared attributes on this wrapper alone, not on
        // the inner grid as well.
        grid.setId(NO_ID);
        return grid;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().isAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return getRefreshableView().isAtBottom();
    }
}
