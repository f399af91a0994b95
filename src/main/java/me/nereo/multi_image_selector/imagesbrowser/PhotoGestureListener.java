/*
 * Gesture callbacks that move and zoom a PhotoView by editing its shared fields directly:
 * transformMatrix, translateX/Y, scale, scaleCenter and the isTranslating and isZooming flags.
 * onDown resets the flags and cancels any pending click. onScroll translates the image, clamping
 * it to widgetRect on a scrollable axis or applying resistance against boundsRect while dragging
 * past it, then calls applyTransform. onFling hands velocity to the transform animator, and
 * onDoubleTap toggles between scale 1 and 2.5.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoView photoView;
    PhotoGestureListener(PhotoView photoView){
        this.photoView = photoView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        photoView.isTranslating = false;
        photoView.isZooming = false;
        // A new touch within the 250 ms window set in onSingleTapUp cancels the pending click, so
        // the first tap of a double tap does not fire a click.
        photoView.removeCallbacks(photoView.clickRunnable);
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean handled = false;
        // Skipped during a pinch; isZooming is set by the scale listener and cleared only in
        // onDown.
        if (!photoView.isZooming) {
            //快速移动
            if ((photoView.horizontalScrollable || photoView.verticalScrollable) && photoView.transform.translateScroller.isFinished()) {
                float flingX = velocityX;
                float flingY = velocityY;
                // An axis whose image edge already sits at or inside the widget edge gets zero
                // velocity. Example: imageRect.left 0 and widgetRect.left 0 satisfy left >= widget
                // left, so flingX becomes 0 and only the vertical fling remains.
                if (Math.round(photoView.imageRect.left) >= photoView.widgetRect.left || Math.round(photoView.imageRect.right) <= photoView.widgetRect.right) {
                    flingX = 0;
                }
                if (Math.round(photoView.imageRect.top) >= photoView.widgetRect.top || Math.round(photoView.imageRect.bottom) <= photoView.widgetRect.bottom) {
                    flingY = 0;
                }

                // prepareFling receives the current imageRect before the velocities are set and
                // the animation starts.
                photoView.prepareFling(photoView.imageRect);
                photoView.transform.withFling(flingX, flingY);
                photoView.transform.start();
                handled = super.onFling(e1, e2, velocityX, velocityY);
            }

        }
        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // A running animation is stopped so the finger takes over the matrix.
        if (photoView.transform.isRunning) {
            photoView.transform.stop();
        }

        //水平移动
        if (photoView.isHorizontallyScrollable(distanceX)) {
            // Clamping on a scrollable axis keeps the edges from crossing the widget. Example for
            // the right edge: imageRect.right 1100, widgetRect.right 1080 and distanceX 50 give
            // 1050 < 1080, so distanceX becomes 20 and the right edge lands at 1080.
            if (distanceX < 0 && photoView.imageRect.left - distanceX > photoView.widgetRect.left)
                distanceX = photoView.imageRect.left;

            if (distanceX > 0 && photoView.imageRect.right - distanceX < photoView.widgetRect.right)
                distanceX = photoView.imageRect.right - photoView.widgetRect.right;

            photoView.transformMatrix.postTranslate(-distanceX, 0);

            // translateX mirrors every matrix shift so onDoubleTap can hand it to withTranslate.
            photoView.translateX -= distanceX;
        } else if (photoView.horizontalScrollable || photoView.isZooming || photoView.isTranslating) {
            photoView.prepareDrag();
            // Past boundsRect, horizontalResistance receives the current overshoot and the raw
            // distance and returns the distance actually applied; during a pinch no resistance is
            // applied.
            if (!photoView.isZooming) {
                //是否可移动
                if (distanceX < 0 && photoView.imageRect.left - distanceX > photoView.boundsRect.left)
                    distanceX = photoView.horizontalResistance((photoView.imageRect.left - photoView.boundsRect.left), distanceX);

                if (distanceX > 0 && photoView.imageRect.right - distanceX < photoView.boundsRect.right)
                    distanceX = photoView.horizontalResistance((photoView.imageRect.right - photoView.boundsRect.right), distanceX);
            }
            photoView.translateX -= distanceX;
            photoView.transformMatrix.postTranslate(-distanceX, 0);

            //更新拖拽
            photoView.isTranslating = true;
        }

        //竖直移动
        if (photoView.isVerticallyScrollable(distanceY)) {
            // Same clamping as the horizontal case, applied to top and bottom against widgetRect.
            if (distanceY < 0 && photoView.imageRect.top - distanceY > photoView.widgetRect.top)
                distanceY = photoView.imageRect.top;
            if (distanceY > 0 && photoView.imageRect.bottom - distanceY < photoView.widgetRect.bottom)
                distanceY = photoView.imageRect.bottom - photoView.widgetRect.bottom;

            photoView.transformMatrix.postTranslate(0, -distanceY);
            photoView.translateY -= distanceY;
        } else if (photoView.verticalScrollable || photoView.isTranslating || photoView.isZooming) {

            photoView.prepareDrag();
            //是否可移动
            if (!photoView.isZooming) {
                if (distanceY < 0 && photoView.imageRect.top - distanceY > photoView.boundsRect.top)
                    distanceY = photoView.verticalResistance((photoView.imageRect.top - photoView.boundsRect.top), distanceY);

                if (distanceY > 0 && photoView.imageRect.bottom - distanceY < photoView.boundsRect.bottom)
                    distanceY = photoView.verticalResistance((photoView.imageRect.bottom - photoView.boundsRect.bottom), distanceY);
            }

            photoView.transformMatrix.postTranslate(0, -distanceY);
            photoView.translateY -= distanceY;

            // Setting isTranslating keeps later scrolls in this gesture on the drag branches until
            // onDown clears it.
            photoView.isTranslating = true;
        }

        // Applies the matrix built from both axes once per scroll event.
        photoView.applyTransform();

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The click waits 250 ms so a following touch can cancel it in onDown; returning false
        // leaves the event unconsumed.
        photoView.postDelayed(photoView.clickRunnable, 250);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Stops any running animation before starting the zoom toggle.
        photoView.transform.stop();

        float endScale = 1;
        float startScale = 1;

        // At scale 1 the target is 2.5, centered on the widget when the image is narrower than it,
        // otherwise at the tap's x and the widget's vertical center. Any other scale animates back
        // to 1 and passes the current translation with its negation to withTranslate.
        if (photoView.scale == 1) {
            endScale = 2.5f;

            if (photoView.imageRect.width() < photoView.widgetRect.width()) {//居中缩放
                photoView.scaleCenter.set(photoView.widgetCenter.x, photoView.widgetCenter.y);
            } else {//定位缩放
                photoView.scaleCenter.set(e.getX(), photoView.widgetCenter.y);
            }
        } else {
            startScale = photoView.scale;

            photoView.transform.withTranslate(photoView.translateX, photoView.translateY, -photoView.translateX, -photoView.translateY);
        }

        // Example: at scale 1 this animates 1 to 2.5; after a pinch to 1.8 it animates 1.8 to 1.
        photoView.transform.withScale(startScale, endScale);
        photoView.transform.start();

        return false;
    }
}
