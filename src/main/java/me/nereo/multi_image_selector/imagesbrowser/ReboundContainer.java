package me.nereo.multi_image_selector.imagesbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the view that createOverscrollView() makes. Along getOverscrollDirection() that view can be
 * pulled past its start or end while isReadyForPullStart()/isReadyForPullEnd() hold and no child
 * under the finger can still scroll that way, moving half as far as the finger, and springs back on
 * release.
 */
public abstract class ReboundContainer extends FrameLayout {

    public enum OverscrollDirection {
        Horizontal, Vertical
    }

    private final View overscrollView;
    private final int touchSlop;
    private float downPosition;
    /** 1 while pulled past the start, -1 past the end, 0 otherwise */
    private int pulling;

    public ReboundContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        overscrollView = createOverscrollView();
        addView(overscrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createOverscrollView();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected abstract OverscrollDirection getOverscrollDirection();

    public View getOverscrollView() {
        return overscrollView;
    }

    private float position(MotionEvent event) {
        return getOverscrollDirection() == OverscrollDirection.Horizontal ? event.getX() : event.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPosition = position(event);
            pulling = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == 0) {
            float delta = position(event) - downPosition;
            int direction = delta > touchSlop && isReadyForPullStart() ? 1
                    : delta < -touchSlop && isReadyForPullEnd() ? -1 : 0;
            // the child walk runs only where a pull could start
            if (direction != 0 && !canScroll(this, delta, event.getX(), event.getY())) {
                pulling = direction;
                // the pull is measured from where it starts, not from where the finger went down
                downPosition = position(event);
            }
        }
        return pulling != 0;
    }

    /** Whether the view under (x, y), or one inside it, can still scroll the way the finger moves by delta. */
    private boolean canScroll(View view, float delta, float x, float y) {
        int direction = delta > 0 ? -1 : 1;
        if (getOverscrollDirection() == OverscrollDirection.Horizontal
                ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, delta, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        float offset = pulling * Math.max(0, (position(event) - downPosition) * pulling) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getOverscrollDirection() == OverscrollDirection.Horizontal) {
                    overscrollView.setTranslationX(offset);
                } else {
                    overscrollView.setTranslationY(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                overscrollView.animate().translationX(0).translationY(0).setDuration(200).start();
                break;
            default:
                break;
        }
        return true;
    }
}
