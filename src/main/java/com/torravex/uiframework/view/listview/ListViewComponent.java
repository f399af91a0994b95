/*
 * Wraps a pull-to-refresh list inside the loading/empty/error switcher and drives a paged load
 * through a caller-supplied listener. A pull-down reaches onRefresh. A pull-up, an idle scroll
 * near the end or a tap on a failed footer reaches onLoadMore. Both hand off to the
 * OnDataLoadListener. The caller then reports the outcome through one of the public result
 * methods, which stop the pull animation, pick the footer state and choose the visible sibling
 * view. The loadingMore flag is shared with the scroll listener: footer states that end paging set
 * it true so idle scrolls stop loading, and the others clear it.
 */
package com.torravex.uiframework.view.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravex.uiframework.R;
import com.torravex.uiframework.view.process.LoadingProcessLayout;

public class ListViewComponent extends LoadingProcessLayout {

    private ListView listView;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * Package-private so the delayed refresh task can start its header animation; stays null
     * unless the listview attribute names it.
     */
    PullToRefreshListView pullToRefreshListView;

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RefreshListener(this);
    private AbsListView.OnScrollListener internalScrollListener = new ListViewScrollListener(this);

    /**
     * Caller's scroll callbacks; the internal scroll listener forwards each event here after its
     * own load-more check.
     */
    OnListScrollListener scrollListener;
    /**
     * True while a page load runs or paging has ended; the idle-scroll check calls onLoadMore only
     * when it is false.
     */
    boolean loadingMore;

    private OnDataLoadListener dataLoadListener = null;

    /**
     * Id from the listview attribute; 0 when absent, which leaves the list, footer and
     * pull-to-refresh fields null.
     */
    private int pullToRefreshId;

    public ListViewComponent(Context context) {
        this(context, null);
    }

    public ListViewComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListViewComponent);
        pullToRefreshId = a.getResourceId(R.styleable.ListViewComponent_listview, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only from here on, so the list, its listeners and the footer are wired
        // now; setAdapter and the other list pass-throughs need this to have run with a nonzero
        // id.
        if (pullToRefreshId > 0) {
            pullToRefreshListView = (PullToRefreshListView) findViewById(pullToRefreshId);
            pullToRefreshListView.setOnRefreshListener(refreshListener);
            listView = pullToRefreshListView.getRefreshableView();
            listView.setOnScrollListener(internalScrollListener);
            // Added here, before setAdapter can be called, so the footer always follows the last
            // row.
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.load_more_tv);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
            listView.addFooterView(footerView);
        }

        // Retry buttons on the empty and error views go to reload(false).
        setOnRetryClickListener(new RetryClickListener(this));
    }

    /**
     * The pull-up footer also clears loadingMore; with no listener only the footer changes.
     */
    final void onRefresh() {
        showPullUpFooter();
        if (dataLoadListener != null) {
            loadingMore = false;
            dataLoadListener.onRefresh();
        }
    }

    /**
     * The loading footer sets loadingMore first, so scrolling can't start a second page load while
     * this one runs.
     */
    final void onLoadMore() {
        showLoadingFooter();
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore();
        }
    }

    public void setDataLoadListener(OnDataLoadListener listener) {
        dataLoadListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        listView.setOnTouchListener(listener);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void addHeader(View headerView) {
        if (listView != null)
            listView.addHeaderView(headerView);
    }

    /**
     * true waits 200 ms, then animates the header if rows exist or refreshes directly if empty;
     * false checks emptiness now, showing the loading view if needed, and refreshes after 200 ms
     * without the animation.
     */
    public void reload(boolean delayed) {
        if (delayed) {
            postDelayed(new DelayedRefreshTask(this), 200);
        } else {
            checkEmpty();
            postDelayed(new DelayedFinishTask(this), 200);

        }
    }

    /**
     * Stops the pull animation and reopens scroll-triggered paging.
     */
    private void completeRefresh() {
        pullToRefreshListView.onRefreshComplete();
        loadingMore = false;
    }

    /**
     * Side effect: an empty adapter switches to the loading view. setAdapter must have been called
     * first.
     */
    public boolean checkEmpty() {
        boolean empty = false;
        if (getRefreshableAdapter().isEmpty()) {
            showLoadingView();
            empty = true;
        }
        return empty;
    }

    /**
     * Empty data shows the empty view; otherwise rows show under the pull-up footer and paging is
     * reopened.
     */
    public void onRefreshSucceeded() {
        completeRefresh();
        if (getRefreshableAdapter().isEmpty()) {
            showEmptyView();
        } else {
            showPullUpFooter();
            showContent();
        }
    }

    /**
     * Last page reached: the no-more footer keeps loadingMore true, so no further page is asked
     * for.
     */
    public void onRefreshAtEnd() {
        pullToRefreshListView.onRefreshComplete();
        if (getRefreshableAdapter().isEmpty()) {
            showEmptyView();
        } else {
            showNoMoreFooter();
            showContent();
        }
    }

    /**
     * Like onRefreshAtEnd, but the footer is removed instead; loadingMore still ends up true.
     */
    public void onRefreshNoMore() {
        pullToRefreshListView.onRefreshComplete();
        if (getRefreshableAdapter().isEmpty()) {
            showEmptyView();
        } else {
            hideFooter();
            showContent();
        }
    }

    /**
     * Shows the no-more footer and the content in both branches, so the empty view is never chosen
     * here.
     */
    public void onLoadMoreEnd() {
        pullToRefreshListView.onRefreshComplete();
        if (getRefreshableAdapter().isEmpty()) {
            showNoMoreFooter();
            showContent();
        } else {
            showNoMoreFooter();
            showContent();
        }
    }

    /**
     * Hides the footer and shows content in both branches, blocking further scroll-triggered
     * loads.
     */
    public void onLoadMoreHidden() {
        pullToRefreshListView.onRefreshComplete();
        if (getRefreshableAdapter().isEmpty()) {
            hideFooter();
            showContent();
        } else {
            hideFooter();
            showContent();
        }
    }

    /**
     * With no rows the error view's retry button reloads; with rows the content stays and the
     * footer becomes a tap-to-retry target.
     */
    public void onRefreshFailed() {
        completeRefresh();
        if (getRefreshableAdapter().isEmpty()) {
            showErrorView();
        } else {
            showLoadFailedFooter();
            showContent();
        }
    }

    /**
     * Clears loadingMore so the next idle scroll near the end loads another page.
     */
    private void showPullUpFooter() {
        footerView.setVisibility(View.VISIBLE);
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("上拉加载更多");
    }

    /**
     * The click listener is dropped so taps do nothing while a page loads.
     */
    private void showLoadingFooter() {
        footerView.setVisibility(View.VISIBLE);
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
        footerView.setOnClickListener(null);
    }

    private void showNoMoreFooter() {
        footerView.setVisibility(View.VISIBLE);
        loadingMore = true;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("亲， 到底了");
        footerView.setOnClickListener(null);
    }

    private void hideFooter() {
        loadingMore = true;
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(null);
    }

    /**
     * Clears loadingMore and makes the whole footer call onLoadMore on tap, so a failed page can
     * be retried by tap or by scrolling.
     */
    private void showLoadFailedFooter() {
        footerView.setVisibility(View.VISIBLE);
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("加载失败， 点击重试");
        footerView.setOnClickListener(new LoadMoreClickListener(this));
    }

    public ListView getRefreshableView() {
        return this.listView;
    }

    /**
     * Null before setAdapter; the result methods call isEmpty on it directly.
     */
    public ListAdapter getRefreshableAdapter() {
        return this.listView.getAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnScrollListener(OnListScrollListener listener) {

        scrollListener = listener;
    }

    /**
     * Turns off both pull gestures; idle-scroll and footer-tap paging still work.
     */
    public void disablePullRefresh() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Each call should be answered with one of the result methods, so the pull animation stops and
     * a view is chosen.
     */
    public interface OnDataLoadListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * OnScrollListener
     */
    public interface OnListScrollListener {

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
