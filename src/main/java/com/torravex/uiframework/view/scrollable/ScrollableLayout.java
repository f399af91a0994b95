/*
 * Vertical linear layout whose first child is a collapsible header. It scrolls itself by up to the
 * header height, less any title bar, before the scrollable child below takes over.
 * dispatchTouchEvent sees each touch before the children: it decides whether the drag is vertical,
 * scrolls the header, and on release starts a Scroller fling that computeScroll advances frame by
 * frame. ScrollableHelper reports whether the child is at its top, and it receives the rest of an
 * upward fling once the header is collapsed. scrollTo clamps every offset to 0..maxScrollY and
 * records currentY, which isHeaderCollapsed compares against.
 */
package com.torravex.uiframework.view.scrollable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

@SuppressLint("NewApi")
public class ScrollableLayout extends LinearLayout {

    private View headerView;
    private ViewPager viewPager;
    /**
     * Collapsible header height, kept equal to maxScrollY; compared with the press point to tell
     * whether a press landed on the header.
     */
    private int headerHeight;
    private Scroller scroller;
    private int touchSlop;
    private float lastX;
    private float lastY;
    private float rawX;
    private float rawY;
    private float downX;
    private float downY;
    /**
     * Raw press position, used to measure total drag for the scrolling flag.
     */
    private float rawDownX;
    private float rawDownY;
    /**
     * whether in the moving
     */
    private boolean scrolling;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * drag direction
     */
    private Direction direction;

    /**
     * max scroll of header.
     */
    private int maxScrollY = 0;

    /**
     * min scroll of header, should be 0;
     */
    private int minScrollY = 0;
    /**
     * Subtracted from the header height, so that much of the header stays visible when collapsed.
     */
    private int titlebarHeight = 0;
    /**
     * Vertical travel in pixels before a drag can count as clean vertical for the scrolling flag.
     */
    private int scrollMinThreshold = 10;
    /**
     * Scroller position at the previous frame; a downward fling applies only the difference since
     * then.
     */
    private int lastFlingY;
    /**
     * Last clamped offset passed to scrollTo.
     */
    private int currentY;

    /**
     * True when the press landed on the visible part of the header rather than on the content.
     */
    private boolean contentAtTop;
    private int startScrollY;
    /**
     * Cleared once the drag passes touchSlop in one dominant direction; verticalIntent then
     * records which.
     */
    private boolean intentUndecided;
    private boolean verticalIntent;
    /**
     * While true, move events are not used for header scrolling.
     */
    private boolean disallowIntercept;
    private float deltaY;
    private float deltaX;

    private Context context;
    private int sdkVersion;
    private ScrollableHelper helper;

    private OnScrollChangedListener scrollChangedListener;

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        helper = new ScrollableHelper();
        scroller = new Scroller(context);
        // Slop and fling limits are the system values scaled for screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        sdkVersion = Build.VERSION.SDK_INT;

        setOrientation(VERTICAL);
    }

    public void setOnScrollListener(OnScrollChangedListener l) {
        scrollChangedListener = l;
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is measured alone first so its height is known before the full pass.
        headerView = getChildAt(0);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
            maxScrollY = headerView.getMeasuredHeight() - titlebarHeight;
            headerHeight = headerView.getMeasuredHeight() - titlebarHeight;
        }
        // The layout is made taller than its parent by maxScrollY, so the content still fills the
        // screen once the header scrolls away: parent 1000 and header 400 with no title bar give
        // 1400.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onFinishInflate() {
        if (null != headerView && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
        // The last ViewPager child is kept so it can be told not to take vertical drags.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof ViewPager) {
                this.viewPager = (ViewPager) child;
            }
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Distances from the press point; during a move they cover the whole gesture so far, which
        // drives the direction decision.
        int dx = (int) Math.abs(x - downX);
        int dy = (int) Math.abs(y - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets every flag and assumes vertical until the slop test
                // decides.
                disallowIntercept = false;
                scrolling = false;
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                intentUndecided = true;
                verticalIntent = true;

                downX = x;
                downY = y;
                lastX = x;
                lastY = y;

                startScrollY = getScrollY();
                updateContentAtTop((int) y, headerHeight, getScrollY());
                /** reset velocity tracker*/
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // A press stops any running fling, so touching halts the header.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrollable layout's intercept had return false.
                if (!disallowIntercept) {
                    initVelocityTracker();
                    velocityTracker.addMovement(event);
                    // Positive when the finger moves up, which collapses the header.
                    float moveY = lastY - y;

                    if (intentUndecided) {
                        // try to discover the touch is drag vertical or horizontal
                        if (dx > touchSlop && dx > dy) {
                            intentUndecided = false;
                            verticalIntent = false;
                        } else
                            // try to discover the touch is drag vertical or horizontal
                            if (dy > touchSlop && dy > dx) {
                                intentUndecided = false;
                                verticalIntent = true;
                            }

                    }
                    /**
                     * an change to consume the vertical touch , header will not be dragged
                     * normally , unless the scroller at the top
                     */
                    if (verticalIntent && dy > touchSlop && dy > dx) {
                        // The header moves while not fully collapsed, or when the child is at its
                        // top so a downward drag can reopen it.
                        if (!isHeaderCollapsed() || helper.isAtTop()) {
                            if (viewPager != null) {
                                // Keeps the pager from treating the rest of this gesture as a page
                                // swipe.
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                            // round to the nearest pixel
                            scrollBy(0, (int) (moveY + 0.5));
                        }
                    }
                    lastX = x;
                    lastY = y;
                    rawX = event.getRawX();
                    rawY = event.getRawY();

                    // Total drag since the press, in screen pixels.
                    deltaX = (int) (rawX - rawDownX);
                    deltaY = (int) (rawY - rawDownY);
                    // scrolling becomes false only for a mostly vertical drag: deltaY 50 and
                    // deltaX 3 give 5 > 3 with 50 > 10. isContentAtTop needs it false.
                    if (Math.abs(deltaY) > scrollMinThreshold && Math.abs(deltaY) * 0.1 > Math.abs(deltaX)) {
                        scrolling = false;
                    } else {
                        scrolling = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel after a real vertical drag that began on the header goes to the
                // children, and its result is returned, skipping the common dispatch below.
                if (verticalIntent && contentAtTop && (dx > touchSlop || dy > touchSlop)) {
                    int originalAction = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean result = super.dispatchTouchEvent(event);
                    event.setAction(originalAction);
                    return result;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (verticalIntent && dy > dx && dy > touchSlop) {
                    /** calculate the current velocity*/
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vY = -velocityTracker.getYVelocity();
                    if (Math.abs(vY) > minFlingVelocity) {
                        direction = vY > 0 ? Direction.UP : Direction.DOWN;
                        // An upward fling is skipped when the header is already collapsed, since
                        // nothing is left to collapse.
                        if (direction != Direction.UP || !isHeaderCollapsed()) {
                            // The Scroller runs unbounded; scrollTo clamps each frame to
                            // 0..maxScrollY.
                            scroller.fling(0, getScrollY(), 0, (int) vY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // Baseline from which computeScroll measures a downward fling.
                            lastFlingY = getScrollY();
                            invalidate();
                        }
                    }
                    // children get the up event only when the touch started below a collapsed header; otherwise they are cancelled
                    if (!contentAtTop && isHeaderCollapsed()) {
                        break;
                    } else {
                        // The children get a cancel instead of the up, so the drag can't end as a
                        // click; the original action is put back because the event object belongs
                        // to the caller.
                        int originalAction = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean result = super.dispatchTouchEvent(event);
                        event.setAction(originalAction);
                        return result;
                    }
                }
                break;
        }
        // Other events reach the children, and true keeps this layout receiving the gesture even
        // if no child consumes it.
        super.dispatchTouchEvent(event);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getVelocity(int totalLen, int duration) {
        // From API 14 the Scroller's live velocity is used; before that, remaining distance
        // divided by remaining time.
        return (null == scroller) ? 0 : (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (int) scroller.getCurrVelocity() : totalLen / duration);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a fling is active; each branch either stops the fling or requests
        // another frame.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // A downward fling opens the header only once the child is back at its top.
            if (direction != Direction.UP) {
                // drag its content if drag down
                if (helper.isAtTop()) {
                    // Adds only the step since the last frame to the current offset, so the header
                    // moves on from where it is.
                    scrollTo(0, currY - lastFlingY + getScrollY());
                    // Fully open: stop the fling.
                    if (currentY <= minScrollY) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
                // Frames continue while the child is not yet at its top, but their motion is
                // dropped because lastFlingY still advances.
                invalidate();
            } else {
                // hand the rest of the fling to the scrollable child once the header is collapsed
                if (isHeaderCollapsed()) {
                    // Example: final 900 and current 600 leave 300 pixels for the child, over the
                    // Scroller's unused time.
                    int remaining = scroller.getFinalY() - currY;
                    int duration = getRemaining(scroller.getDuration(), scroller.timePassed());
                    helper.smoothScrollFling(getVelocity(remaining, duration), remaining, duration);
                    scroller.forceFinished(true);
                    return;
                }
                // Upward fling with the header still open follows the Scroller directly, clamped
                // by scrollTo.
                scrollTo(0, currY);
            }
            lastFlingY = currY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Example: scrollY 250, maxScrollY 300 and y 80 give destY 330, so y becomes 50.
        int destY = getScrollY() + y;
        // if the final position exceed the max scrollY, adjust the dy to a duration that it can reach maxScrollY.
        if (destY >= maxScrollY) y = maxScrollY - getScrollY();
            // if the final position lower than minScrollY, adjust the dy to a duration that it can reach minScrollY.
        else if (destY <= minScrollY) y = minScrollY - getScrollY();
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags and flings alike pass through here, since View.scrollBy calls scrollTo.
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        currentY = y;
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(y, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    /**
     * Called on each press so velocity is measured from this gesture only.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Example: touch y 150 and scroll offset 100 with header 300 give 250 <= 300, so true.
     */
    private void updateContentAtTop(int downY, int headerHeight, int scrollY) {
        contentAtTop = downY + scrollY <= headerHeight;
    }

    /**
     * @param duration          the entire time the scroll once.
     * @param currentTimeOffset animation executed time
     * @return the time animation remained
     */
    private int getRemaining(int duration, int currentTimeOffset) {
        return duration - currentTimeOffset;
    }

    /**
     * Also stops header scrolling on move events until the next press resets the flag.
     */
    public void setDisallowIntercept(boolean flag) {
        super.requestDisallowInterceptTouchEvent(flag);
        disallowIntercept = flag;
    }

    /**
     * An exact match works because scrollTo clamps currentY to maxScrollY; a zero-height header
     * counts as collapsed from the start.
     */
    public boolean isHeaderCollapsed() {
        return currentY == maxScrollY;
    }

    public void setTitlebarHeight(int height) {
        // Applies only while no title bar height is stored: a 400 header with a 100 title bar
        // gives maxScrollY 300. onMeasure recomputes both from the stored height on the next pass.
        if (this.getTitlebarHeight() == 0) {
            this.titlebarHeight = height;
            maxScrollY -= height;
            this.headerHeight = maxScrollY;
        }
    }

    public int getTitlebarHeight() {
        return titlebarHeight;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    /**
     * Sets scrollMinThreshold for the scrolling flag, not minScrollY.
     */
    public void setScrollMinY(int minY) {
        scrollMinThreshold = minY;
    }

    /**
     * Weather the child view(AdapterView, ScrollView, WebView) displays to the top
     */
    public boolean isContentAtTop() {
        // All three must hold: header fully open, child at its top, and the latest move not marked
        // as scrolling.
        return getScrollY() <= 0 && helper.isAtTop() && !scrolling;
    }

    /**
     * Set on release from the fling velocity; computeScroll branches on it.
     */
    enum Direction {
        UP, DOWN;
    }

    public interface OnScrollChangedListener {

        void onScrollChanged(int currentY, int maxY);

    }
}
