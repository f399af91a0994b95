/*
 * Gives subclasses a vertical scroll model on top of ListView. Touch moves change a single
 * scrollOffset, and each change calls layoutChildren, which asks the subclass's layoutItems to
 * place children and return the content height, then clamps the offset to that height. A fling is
 * driven by an OverScroller stepped once per animation frame. The adapter observer sets
 * dataChanged, so the next layout rebuilds from scratch and a pending click is dropped; scroll
 * state and visible ranges go to the single scroll listener.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.OverScroller;

/**
 * A ListView whose subclass lays its items out itself. This class keeps the scroll offset into the
 * content, scrolls it by drag and fling, turns a tap on an item into a click, tells the scroll
 * listener, and saves the offset. ListView's own filling and touch handling are not used.
 */
public abstract class ExtendableListView extends ListView {

    /**
     * Touch modes: DOWN after a press that has not yet passed the touch slop, SCROLL while
     * dragging, FLING while the scroller runs; 0 means no gesture.
     */
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_SCROLL = 2;
    private static final int TOUCH_MODE_FLING = 3;

    /** true once the adapter's data changes, until the next layout */
    boolean dataChanged;
    /** 0 at rest */
    int touchMode;

    /** how far the content is scrolled, from 0 to the content height less this view's */
    int scrollOffset;
    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Minimum vertical travel in pixels before a press becomes a drag; a lift below it counts as a
     * tap.
     */
    private final int touchSlop;
    /**
     * Caps the measured velocity, in pixels per second, that starts a fling.
     */
    private final int maxFlingVelocity;
    private final OverScroller flingScroller;
    private VelocityTracker velocityTracker;
    /**
     * downY is where the press began and decides when the slop is passed; lastY is the previous
     * move's y, so each drag step scrolls by the difference.
     */
    private float downY;
    private float lastY;
    /**
     * Index of the child under the press, or -1; it is read only on ACTION_UP to decide a tap.
     */
    private int motionIndex;
    /**
     * Last height returned by layoutItems; it bounds flings.
     */
    private int contentHeight;

    /**
     * Any change or invalidation of the adapter's data marks the layout for a full rebuild and
     * requests one.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Each frame, while still in fling mode and the scroller advances, it scrolls to the
     * scroller's y and reposts itself; once the fling ends, or the mode is no longer FLING, it
     * sets the mode to rest and reports idle.
     */
    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchMode == TOUCH_MODE_FLING && flingScroller.computeScrollOffset()) {
                scrollContentTo(flingScroller.getCurrY());
                if (!flingScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            touchMode = 0;
            reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    };

    public ExtendableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        flingScroller = new OverScroller(context);
        // Dividers are turned off because layoutItems, not ListView, places the children.
        setDivider(null);
    }

    /** Places the children for the current scroll offset; returns the content's height. */
    protected abstract int layoutItems(ListAdapter adapter, boolean reset);

    /** the adapter position of the child at this index */
    protected abstract int getChildPosition(int index);

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter's changes no
        // longer trigger layouts here; setting an adapter always forces a rebuild from the top.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataChanged = true;
        scrollOffset = 0;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the measure specs alone, without ListView measuring items; an
        // AT_MOST spec gives the whole available size, an UNSPECIFIED one the suggested minimum.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void layoutChildren() {
        if (adapter == null) {
            removeAllViewsInLayout();
            return;
        }
        // The flag is cleared before layoutItems runs, so a data change reported during this
        // layout leaves it set for the next one.
        boolean reset = dataChanged;
        dataChanged = false;
        contentHeight = layoutItems(adapter, reset);
        // Clamp example: content 1500 and view 800 give max 700, so an offset of 900 left by a
        // shrinking data set becomes 700 and items are placed again at that offset; content
        // shorter than the view gives max 0.
        int max = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > max) {
            scrollOffset = max;
            layoutItems(adapter, false);
        }
        invalidate();
        if (scrollListener != null) {
            int first = getFirstVisiblePosition();
            // The visible count is last minus first plus one, or 0 with no children; positions 4
            // to 9 give 6.
            scrollListener.onScroll(this, first, getChildCount() == 0 ? 0 : getLastVisiblePosition() - first + 1,
                    adapter.getCount());
        }
    }

    /** true when nothing lies above the visible part */
    boolean isAtTop() {
        return scrollOffset == 0;
    }

    /** true when nothing lies below the visible part */
    boolean isAtBottom() {
        int count = getChildCount();
        // With no children this counts as the bottom; otherwise the last adapter item must be laid
        // out and the lowest child bottom must lie inside the bottom padding. The lowest bottom is
        // taken over all children because they can sit side by side.
        return count == 0 || (getLastVisiblePosition() == adapter.getCount() - 1
                && maxChildBottom() <= getHeight() - getPaddingBottom());
    }

    private int maxChildBottom() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom());
        }
        return bottom;
    }

    private void scrollContentTo(int offset) {
        // Negative offsets become 0 here; the upper bound is applied in layoutChildren.
        scrollOffset = Math.max(0, offset);
        layoutChildren();
    }

    private void reportScrollState(int state) {
        // Only real transitions reach the listener, so repeated reports of the same state are
        // dropped.
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Returns the first child whose bounds contain the point, or -1 when the press lands in
     * padding or a gap between children.
     */
    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down event is fed to onTouchEvent so the start point and velocity are recorded even
        // if a child then handles the gesture; later moves are taken from the children once they
        // pass the touch slop from that point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(event);
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on first use and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press stops any running fling and restarts velocity tracking from this event.
                flingScroller.forceFinished(true);
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                downY = y;
                lastY = y;
                motionIndex = childIndexAt(event.getX(), y);
                touchMode = TOUCH_MODE_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                // Passing the slop switches to scrolling; the first step then measures from lastY,
                // still the down point, so the slop distance is scrolled too.
                if (touchMode == TOUCH_MODE_DOWN && Math.abs(y - downY) > touchSlop) {
                    touchMode = TOUCH_MODE_SCROLL;
                    reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (touchMode == TOUCH_MODE_SCROLL) {
                    // A finger moving up raises the offset: from lastY 300 to y 280 scrolls 20
                    // pixels further down the content.
                    scrollContentTo(scrollOffset + (int) (lastY - y));
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift still in DOWN mode over a child is a tap: the child and this view show
                // pressed, and the click is handed to PressResetTask after the pressed-state
                // duration.
                if (touchMode == TOUCH_MODE_DOWN && motionIndex >= 0) {
                    View child = getChildAt(motionIndex);
                    child.setPressed(true);
                    setPressed(true);
                    PerformClick click = new PerformClick(child, getChildPosition(motionIndex));
                    postDelayed(new PressResetTask(this, child, click), ViewConfiguration.getPressedStateDuration());
                } else if (touchMode == TOUCH_MODE_SCROLL) {
                    // Velocity is in pixels per second and capped; it is negated because an upward
                    // swipe has negative velocity but must raise the offset, and the fling range
                    // runs from 0 to the content height less the view height.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    touchMode = TOUCH_MODE_FLING;
                    reportScrollState(OnScrollListener.SCROLL_STATE_FLING);
                    flingScroller.fling(0, scrollOffset, 0, (int) -velocityTracker.getYVelocity(),
                            0, 0, 0, Math.max(0, contentHeight - getHeight()));
                    postOnAnimation(flingRunnable);
                } else {
                    touchMode = 0;
                }
                break;
            // Cancel ends the gesture with no click or fling.
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Subclasses add their own fields by overriding newSavedState; the offset is then set on
        // whatever object it returns.
        ListSavedState state = newSavedState(super.onSaveInstanceState());
        state.scrollOffset = scrollOffset;
        return state;
    }

    protected ListSavedState newSavedState(Parcelable superState) {
        return new ListSavedState(superState);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ListSavedState saved = (ListSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The restored offset takes effect at the next layout, which clamps it if the content is
        // now shorter.
        scrollOffset = saved.scrollOffset;
        requestLayout();
    }

    /**
     * Performs an item's click, unless the data changed since the tap.
     */
    class PerformClick implements Runnable {
        private final View child;
        private final int position;

        PerformClick(View child, int position) {
            this.child = child;
            this.position = position;
        }

        @Override
        public void run() {
            // The click is dropped if the data changed since the tap or the position no longer
            // exists, so no click is sent for an item that may have moved.
            if (!dataChanged && adapter != null && position < adapter.getCount()) {
                performItemClick(child, position, adapter.getItemId(position));
            }
        }
    }

    /**
     * Saved state carrying the scroll offset after the superclass state; the Parcel constructor
     * reads in the same order that writeToParcel writes.
     */
    public static class ListSavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ListSavedStateCreator();

        int scrollOffset;

        ListSavedState(Parcelable superState) {
            super(superState);
        }

        ListSavedState(Parcel in) {
            super(in);
            scrollOffset = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollOffset);
        }
    }
}
