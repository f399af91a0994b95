/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no registry
 * serves: a vertical layout holding a header, the refreshable view and a footer. A drag down
 * while that view is at its start (up while at its end) pulls it; released past the threshold it
 * refreshes, short of it it springs back.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only two modes exist here; the library's Mode also has PULL_FROM_START, PULL_FROM_END
         * and MANUAL_REFRESH_ONLY.
         */
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;

    /**
     * The default here is BOTH, while the library defaults to PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling down from the start, -1 while pulling up from the end, 0 otherwise */
    private int pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = createLabel(context);
        footer = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        return label;
    }

    /** the view that this layout refreshes */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Shows the refreshing header and asks for a pull-down refresh. */
    public void setRefreshing(boolean doScroll) {
        // doScroll is ignored here; in the library a true value scrolls the header into view while
        // refreshing.
        startRefreshing(1);
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    private void startRefreshing(int direction) {
        refreshing = true;
        TextView label = direction > 0 ? header : footer;
        label.setText(direction > 0 ? "正在刷新..." : "正在加载...");
        label.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        label.setVisibility(View.VISIBLE);
        label.requestLayout();
        if (refreshListener != null) {
            if (direction > 0) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == 0) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulling = 1;
            } else if (dy < -touchSlop && isReadyForPullEnd()) {
                pulling = -1;
            }
            if (pulling != 0) {
                // the pull is measured from where it starts, not from where the finger went down
                downY = event.getY();
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        // half the finger's travel, so the pull feels resisted
        int distance = (int) Math.max(0, (event.getY() - downY) * pulling / 2);
        TextView label = pulling > 0 ? header : footer;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                label.setText(distance < threshold ? (pulling > 0 ? "下拉刷新" : "上拉加载更多")
                        : (pulling > 0 ? "释放立即刷新" : "释放立即加载"));
                label.getLayoutParams().height = distance;
                label.setVisibility(View.VISIBLE);
                label.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pulling;
                if (distance >= threshold) {
                    startRefreshing(direction);
                } else {
                    onRefreshComplete();
                }
                pulling = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
