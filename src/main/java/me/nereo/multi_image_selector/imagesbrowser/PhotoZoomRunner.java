/*
 * Runnable that asks the PhotoView's transform to animateRect with fixed 1f values, the target
 * coordinates each reduced by 1, the value 150 and the supplied callback.
 */
package me.nereo.multi_image_selector.imagesbrowser;

class PhotoZoomRunner implements Runnable {
    final PhotoView photoView;
    private final float targetX;
    private final float targetY;
    private final PhotoView.AnimationCallback listener;

    PhotoZoomRunner(PhotoView photoView, float targetX, float targetY, PhotoView.AnimationCallback listener) {
        this.photoView = photoView;
        this.targetX = targetX;
        this.targetY = targetY;
        this.listener = listener;
    }


    @Override
    public void run() {
        photoView.transform.animateRect(1f, 1f, (-1f + targetX), (-1f + targetY), 150, listener);
    }

}
