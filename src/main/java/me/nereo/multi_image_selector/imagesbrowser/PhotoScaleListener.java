/*
 * Pinch handler that multiplies PhotoView.scale by each step's factor and post-scales
 * transformMatrix around the gesture focus before applying it. onScaleBegin sets isZooming, which
 * the gesture listener reads to skip flings and resistance.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.view.ScaleGestureDetector;

class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final PhotoView photoView;

    PhotoScaleListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {

        final float scaleFactor = detector.getScaleFactor();

        // NaN or infinite factors are rejected and reported as not consumed. Example: scale 1 with
        // factors 1.2 then 1.1 accumulates to 1.32.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {

            photoView.scale = photoView.scale * scaleFactor;

            photoView.scaleCenter.set(detector.getFocusX(), detector.getFocusY());

            photoView.transformMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());

            photoView.applyTransform();

            return true;
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        photoView.isZooming = true;
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
    }
}
