/*
 * Runnable that forwards a click to the PhotoView's clickListener when one is set;
 * PhotoGestureListener posts it after a delayed single tap.
 */
package me.nereo.multi_image_selector.imagesbrowser;

class PhotoClickRunner implements Runnable {
    final PhotoView photoView;
    PhotoClickRunner(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        if (null != photoView.clickListener) {
            photoView.clickListener.onClick(photoView);
        }
    }
}
