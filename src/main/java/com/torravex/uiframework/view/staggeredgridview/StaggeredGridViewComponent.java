/*
 * Wraps a pull-to-refresh staggered grid inside a loading-state layout and drives paging through a
 * DataLoadListener. The grid is looked up in onFinishInflate from the id given by the
 * staggered_gridview attribute, and the refresh and scroll helpers are wired to it there; most
 * other methods use the grid, so they rely on that lookup. Pull-down, retry and refreshData start
 * a refresh, while pull-up and reaching the end start a page load; the caller reports the outcome
 * through refreshFinished, onLoadMoreComplete or refreshFailed, which stop the indicator, clear
 * the loadingMore lock and choose between content, empty and error views.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravex.uiframework.R;
import com.torravex.uiframework.view.listview.ListViewComponent;
import com.torravex.uiframework.view.process.LoadingProcessLayout;

public class StaggeredGridViewComponent extends LoadingProcessLayout {

    private static final String TAG = StaggeredGridViewComponent.class.getSimpleName();

    /** 内嵌GridView 父容器*/
    PullToRefreshStaggeredGridView pullToRefreshView;

    /** 内嵌GridView */
    private StaggeredGridView gridView;

    /** 数据交互回调 */
    private DataLoadListener dataLoadListener = null;

    /** gridView id */
    private int gridViewId = 0;

    /** 刷新回调 */
    private PullToRefreshBase.OnRefreshListener2<StaggeredGridView> refreshListener = new RefreshCallback(this);

    /** 滚动句柄 */
    ListViewComponent.OnListScrollListener scrollListener;

    /** 内部滚动监听 */
    private AbsListView.OnScrollListener internalScrollListener = new InnerScrollListener(this);

    /** 上拉翻页锁 */
    boolean loadingMore;

    public StaggeredGridViewComponent(Context context) {
        this(context, null);
    }

    public StaggeredGridViewComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaggeredGridViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取控件属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridViewComponent);
        gridViewId = typedArray.getResourceId(R.styleable.StaggeredGridViewComponent_staggered_gridview, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 查找内嵌的GridView
        if (gridViewId > 0) {
            // The view with this id must be a PullToRefreshStaggeredGridView, or the cast throws.
            pullToRefreshView = (PullToRefreshStaggeredGridView) this.findViewById(gridViewId);
            pullToRefreshView.setOnRefreshListener(refreshListener);
            gridView = pullToRefreshView.getRefreshableView();
            // Routes scrolling through InnerScrollListener, which forwards to the listener set by
            // setOnScrollListener and triggers paging.
            gridView.setOnScrollListener(internalScrollListener);
            gridView.setFastScrollEnabled(true);
        }

        setOnRetryClickListener(new RetryClickListener(this));
    }

    final void onRefreshStarted(){
        if( dataLoadListener != null ){
            // A refresh starts over, so an older page lock is dropped; with no listener the flag
            // stays as it was.
            loadingMore = false;
            dataLoadListener.onRequestRefresh();
        }
    }

    final void onLoadMore(){
        if( dataLoadListener != null ){
            // Does not set loadingMore itself; the scroll path sets it before calling here.
            dataLoadListener.onRequestNextPage();
        }
    }

    /**
     * 数据交互监听接口
     */
    public interface DataLoadListener{
        /**
         * 请求刷新的数据
         */
        public void onRequestRefresh();

        /**
         * 请求下一页数据
         */
        public void onRequestNextPage();
    }

    /**
     * 设置数据交互监听
     * @param dataLoadListener
     */
    public void setDataLoadListener(DataLoadListener dataLoadListener){
        // Null is allowed; refresh and page requests then do nothing.
        this.dataLoadListener = dataLoadListener;
    }

    /**
     * 设置列表项监听
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        gridView.setOnItemClickListener(listener);
    }

    /**
     * 绑定适配器
     * @param adapter
     */
    @SuppressLint("NewApi")
    public void setAdapter(ListAdapter adapter){
        gridView.setAdapter(adapter);
    }

    /**
     * 刷新促发
     * @param autoRefresh
     */
    public void refreshData(boolean autoRefresh){
        if( autoRefresh ){
            // 延迟刷新
            this.postDelayed(new RefreshRunnable(this), 200);
        }else{
            // 触发加载过程
            checkEmpty();
            // The checkEmpty result above is unused; the call shows the loading view for an empty
            // adapter.
            onRefreshStarted();
        }
    }

    //------------------------------------------------------
    /**
     * 停止刷新设置
     */
    private void stopRefreshing(){
        pullToRefreshView.onRefreshComplete();
        // Clearing the lock lets the next end-of-list scroll request another page.
        loadingMore = false;
    }

    /**
     * 检查为空
     * @return
     */
    public boolean checkEmpty(){
        // 原数据为空，显示加载中
        boolean isEmpty = getRefreshableAdapter().isEmpty();
        // An empty adapter swaps in the loading view; a filled one leaves the view alone.
        if( isEmpty ){
            showLoadingView();
        }

        return isEmpty;
    }

    /**
     * 刷新完成
     */
    public void refreshFinished(){
        stopRefreshing();

        // Emptiness is checked after the data arrives, so a zero-item result shows the empty view.
        if( getRefreshableAdapter().isEmpty() ){
            showEmptyView();
        }else{
            showContent();
        }
    }

    /**
     * 翻页完成
     */
    public void onLoadMoreComplete(){
        // Clears the lock, so scrolling to the new end asks for the next page.
        stopRefreshing();

        if( getRefreshableAdapter().isEmpty() ){
            showEmptyView();
        }else{
            showContent();
        }
    }

    /**
     * 刷新失败
     */
    public void refreshFailed(){
        stopRefreshing();

        // A failure keeps items already shown; only a list with no items turns into the error
        // view.
        if( getRefreshableAdapter().isEmpty() ){
            // 视图为错误结果
            showErrorView();
        }else{
            // 数据错误显示原内容
            showContent();
        }
    }

    //------------------------------------------------------
    /**
     * 对外获取内嵌的GRidView
     * @return
     */
    public StaggeredGridView getRefreshableView(){
        return gridView;
    }

    /**
     * 对外获取数据适配器
     * @return
     */
    public ListAdapter getRefreshableAdapter(){
        return gridView.getAdapter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置滚动监听
     * @param listener
     */
    public void setOnScrollListener(ListViewComponent.OnListScrollListener listener){
        // Only stored; InnerScrollListener reads it on every scroll event.
        scrollListener = listener;

    }

    public void disablePullToRefresh(){
        // Turns off both pull directions, so only the end-of-list scroll still requests pages.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
