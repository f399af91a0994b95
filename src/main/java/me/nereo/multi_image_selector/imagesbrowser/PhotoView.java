/*
 * Shows a drawable fitted and centred in the view at scale 1. While enabled, the gesture listeners
 * pan and zoom it by changing transformMatrix, translateX, translateY and scale. applyTransform
 * then draws base-then-transform and refreshes imageRect and the scrollable flags. fit rebuilds
 * the base whenever the drawable or size changes and drops any zoom. Transform animates flings,
 * moves and scale changes frame by frame, writing into the same state, and onUp starts it on
 * release to grow a shrunk image back or to pull an overshooting one back inside its bounds.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * An image that fits its drawable to its bounds at scale 1 and, while enabled, can be dragged,
 * flung, pinched and double-tapped. PhotoGestureListener and PhotoScaleListener write the
 * transform straight into this view's state; imageRect is the drawable's rect on screen.
 */
public class PhotoView extends ImageView {

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    /**
     * Milliseconds for release animations and withTranslate moves; animateRect takes its own
     * duration.
     */
    private static final int ANIMATION_DURATION = 300;

    OnClickListener clickListener;
    final PhotoClickRunner clickRunnable = new PhotoClickRunner(this);

    boolean isTranslating;
    boolean isZooming;
    boolean horizontalScrollable;
    boolean verticalScrollable;

    /**
     * imageRect is baseRect mapped through transformMatrix alone, in view coordinates; boundsRect
     * is filled by prepareDrag.
     */
    final RectF imageRect = new RectF();
    final RectF widgetRect = new RectF();
    final RectF boundsRect = new RectF();
    /**
     * The gesture part of the image matrix; Transform.run keeps translateX, translateY and scale
     * in step with it as running totals.
     */
    final Matrix transformMatrix = new Matrix();
    float translateX;
    float translateY;
    float scale = 1;
    final PointF scaleCenter = new PointF();
    final PointF widgetCenter = new PointF();
    final Transform transform = new Transform();

    /** the drawable fitted to the widget, before the transform */
    private final RectF baseRect = new RectF();
    /**
     * baseMatrix maps the drawable's intrinsic rect onto baseRect; drawMatrix is base then
     * transform, rebuilt on each applyTransform.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean enabled;
    /**
     * Limits for withFling, set by prepareFling as offsets from the position where the fling
     * starts.
     */
    private int flingMinX;
    private int flingMaxX;
    private int flingMinY;
    private int flingMaxY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw through setImageMatrix, which applyTransform
        // relies on.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
        // Field initialisers have run by now, so fit can reset, but widgetRect is still empty, so
        // baseRect stays empty until onSizeChanged.
        fit();
    }

    public void enable(boolean enable) {
        enabled = enable;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set one before this class's fields exist
        if (transform != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        widgetRect.set(0, 0, w, h);
        widgetCenter.set(w / 2f, h / 2f);
        // A new size invalidates the fitted base rect, so any zoom is dropped.
        fit();
    }

    /** Back to scale 1: the drawable centred inside the widget. */
    private void fit() {
        // An animation left running would keep adding offsets to the matrix being reset.
        transform.stop();
        transformMatrix.reset();
        scale = 1;
        translateX = 0;
        translateY = 0;
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // With nothing to fit, baseRect is empty, so imageRect is empty and neither scrollable
        // flag is set.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widgetRect.isEmpty()) {
            baseRect.setEmpty();
        } else {
            baseRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // CENTER keeps the aspect ratio: a 2000×1000 drawable in a 1080×1920 view scales by
            // 0.54 to 1080×540, placed at top 690.
            baseMatrix.setRectToRect(baseRect, widgetRect, Matrix.ScaleToFit.CENTER);
            // Turns the intrinsic rect into the fitted rect in view coordinates, which imageRect
            // is mapped from.
            baseMatrix.mapRect(baseRect);
        }
        applyTransform();
    }

    void applyTransform() {
        // Base first, then the gesture transform, so pans and zooms work in view pixels rather
        // than drawable pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(transformMatrix);
        setImageMatrix(drawMatrix);
        transformMatrix.mapRect(imageRect, baseRect);
        // Rounding keeps a fitted image whose width comes out a hair over the view's, such as
        // 1080.0004 against 1080, from counting as scrollable.
        horizontalScrollable = Math.round(imageRect.width()) > widgetRect.width();
        verticalScrollable = Math.round(imageRect.height()) > widgetRect.height();
    }

    boolean isHorizontallyScrollable(float distanceX) {
        // A negative distance asks about the left side: the image can move while its left edge is
        // still past the view's left edge; a positive one asks the same of the right edges.
        return horizontalScrollable && (distanceX < 0 ? Math.round(imageRect.left) < widgetRect.left
                : Math.round(imageRect.right) > widgetRect.right);
    }

    /** Asked by ViewPager before it takes a drag: a zoomed photo moves before the pages turn. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // The int direction is passed as the distance, so only its sign matters.
        return isHorizontallyScrollable(direction);
    }

    boolean isVerticallyScrollable(float distanceY) {
        return verticalScrollable && (distanceY < 0 ? Math.round(imageRect.top) < widgetRect.top
                : Math.round(imageRect.bottom) > widgetRect.bottom);
    }

    /** Where the image's edges may rest: the widget, or the centred image along an axis it doesn't fill. */
    void prepareDrag() {
        // Example: an image 600 wide in a 1080-wide view gets horizontal bounds 240..840, so it
        // rests centred.
        boundsRect.set(widgetRect);
        if (imageRect.width() < widgetRect.width()) {
            boundsRect.left = widgetCenter.x - imageRect.width() / 2;
            boundsRect.right = widgetCenter.x + imageRect.width() / 2;
        }
        if (imageRect.height() < widgetRect.height()) {
            boundsRect.top = widgetCenter.y - imageRect.height() / 2;
            boundsRect.bottom = widgetCenter.y + imageRect.height() / 2;
        }
    }

    /** A fling may carry the rect until its edges meet the widget's. */
    void prepareFling(RectF rect) {
        // Each range includes 0. For a view 0..1080 and a rect from −120 to 1300, flingMinX is
        // −220 and flingMaxX is 120, the moves that bring the right or left edge to the view's
        // edge.
        flingMinX = Math.round(Math.min(0, widgetRect.right - rect.right));
        flingMaxX = Math.round(Math.max(0, widgetRect.left - rect.left));
        flingMinY = Math.round(Math.min(0, widgetRect.bottom - rect.bottom));
        flingMaxY = Math.round(Math.max(0, widgetRect.top - rect.top));
    }

    /** A drag past the bounds moves less the further out it is. */
    float horizontalResistance(float overshoot, float distance) {
        // Half the distance, shrinking linearly with the overshoot: in a 1080-wide view an
        // overshoot of 270 gives a quarter of the distance, and 540 or more gives none.
        return distance * Math.max(0f, 1f - Math.abs(overshoot) / (widgetRect.width() / 2)) / 2;
    }

    float verticalResistance(float overshoot, float distance) {
        return distance * Math.max(0f, 1f - Math.abs(overshoot) / (widgetRect.height() / 2)) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled, touches get ImageView's own handling.
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event; returning true keeps the rest of the gesture coming
        // here.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Runs after both detectors have handled the release.
            onUp();
        }
        return true;
    }

    /** A released image shrunk below 1 grows back; one dragged past its bounds springs back. */
    private void onUp() {
        // Shrinking is undone first, around the view's centre; when run reaches scale 1 it calls
        // fit, which also recentres.
        if (scale < 1) {
            transform.stop();
            scaleCenter.set(widgetCenter.x, widgetCenter.y);
            transform.withScale(scale, 1);
            transform.start();
            return;
        }
        prepareDrag();
        // With bounds 0..1080 and the image at 100..1300, dx is −100; the left edge is tested
        // before the right, and 0 means inside.
        float dx = imageRect.left > boundsRect.left ? boundsRect.left - imageRect.left
                : imageRect.right < boundsRect.right ? boundsRect.right - imageRect.right : 0;
        float dy = imageRect.top > boundsRect.top ? boundsRect.top - imageRect.top
                : imageRect.bottom < boundsRect.bottom ? boundsRect.bottom - imageRect.bottom : 0;
        // Rounded, so a sub-pixel gap does not start an animation.
        if (Math.round(dx) != 0 || Math.round(dy) != 0) {
            transform.withTranslate(translateX, translateY, dx, dy);
            transform.start();
        }
    }

    /**
     * Animates translation (a fling or a move) and scale, one frame at a time.
     */
    class Transform implements Runnable {
        /**
         * Both scrollers run a dummy X from 0 to 10000 for timed moves, read back as a fraction;
         * in a fling, translateScroller's position is the offset itself.
         */
        final OverScroller translateScroller = new OverScroller(getContext(), new DecelerateInterpolator());
        final Scroller scaleScroller = new Scroller(getContext(), new DecelerateInterpolator());
        boolean isRunning;

        private boolean flinging;
        private boolean scaling;
        private float fromX;
        private float fromY;
        private float byX;
        private float byY;
        private float lastX;
        private float lastY;
        private float fromScale;
        private float toScale;
        private AnimationCallback callback;

        void withFling(float velocityX, float velocityY) {
            // Offsets start at 0 because the fling limits are relative to where the fling starts,
            // so prepareFling must be called first.
            flinging = true;
            lastX = 0;
            lastY = 0;
            translateScroller.fling(0, 0, (int) velocityX, (int) velocityY, flingMinX, flingMaxX, flingMinY, flingMaxY);
        }

        void withTranslate(float startX, float startY, float deltaX, float deltaY) {
            animateTranslate(startX, startY, deltaX, deltaY, ANIMATION_DURATION);
        }

        /**
         * scaleCenter must be set first; the zoom is applied around it.
         */
        void withScale(float startScale, float endScale) {
            scaling = true;
            fromScale = startScale;
            toScale = endScale;
            scaleScroller.startScroll(0, 0, 10000, 0, ANIMATION_DURATION);
        }

        /** Moves the image from (fromX, fromY) to (toX, toY), then tells the callback. */
        void animateRect(float fromX, float fromY, float toX, float toY, int duration, AnimationCallback callback) {
            // Stops first so no older move, scale or callback carries on into this one.
            stop();
            animateTranslate(fromX, fromY, toX - fromX, toY - fromY, duration);
            // Set after stop, which clears it.
            this.callback = callback;
            start();
        }

        private void animateTranslate(float startX, float startY, float deltaX, float deltaY, int duration) {
            flinging = false;
            fromX = startX;
            fromY = startY;
            byX = deltaX;
            byY = deltaY;
            // lastX starts at startX, the first x, so each frame adds only x − lastX and nothing
            // is counted twice.
            lastX = startX;
            lastY = startY;
            translateScroller.startScroll(0, 0, 10000, 0, duration);
        }

        void start() {
            isRunning = true;
            // Removing first keeps a single pending frame even if start is called while running.
            removeCallbacks(this);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            translateScroller.abortAnimation();
            scaleScroller.abortAnimation();
            isRunning = false;
            scaling = false;
            callback = null;
        }

        @Override
        public void run() {
            if (translateScroller.computeScrollOffset()) {
                float fraction = translateScroller.getCurrX() / 10000f;
                // Timed move: with fromX 0, byX −100 and fraction 0.3, x is −30; only the change
                // since lastX is posted.
                float x = flinging ? translateScroller.getCurrX() : fromX + byX * fraction;
                float y = flinging ? translateScroller.getCurrY() : fromY + byY * fraction;
                transformMatrix.postTranslate(x - lastX, y - lastY);
                translateX += x - lastX;
                translateY += y - lastY;
                lastX = x;
                lastY = y;
            }
            if (scaleScroller.computeScrollOffset()) {
                float next = fromScale + (toScale - fromScale) * scaleScroller.getCurrX() / 10000f;
                // Scaling by next/scale keeps scale equal to the matrix's zoom: going from 0.6 to
                // 1, at fraction 0.5 next is 0.8, and the ratio takes the matrix from its current
                // scale to exactly 0.8.
                transformMatrix.postScale(next / scale, next / scale, scaleCenter.x, scaleCenter.y);
                scale = next;
            }
            // Keeps posting frames while either scroller still has time left.
            if (!translateScroller.isFinished() || !scaleScroller.isFinished()) {
                applyTransform();
                postOnAnimation(this);
                return;
            }
            // State is cleared before the callback runs, so a callback that starts a new animation
            // keeps its own state.
            AnimationCallback done = callback;
            boolean backToFit = scaling && toScale == 1;
            isRunning = false;
            scaling = false;
            callback = null;
            if (backToFit) {
                // Reaching scale 1 resets to the exact fit, clearing any rounding drift and
                // leftover translation.
                fit();
            } else {
                applyTransform();
            }
            if (done != null) {
                done.onAnimationEnd();
            }
        }
    }
}
