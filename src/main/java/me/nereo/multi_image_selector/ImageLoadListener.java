/*
 * Hides a page's loading ProgressBar when its image loads or fails; both callbacks return false so
 * Glide still places the image or its error drawable on the target.
 */
package me.nereo.multi_image_selector;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a page's spinner once its image is ready or has failed; Glide still shows the result.
 */
class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final PreviewImageActivity.IPagerAdapter adapter;
    private final ProgressBar loadingView;

    ImageLoadListener(PreviewImageActivity.IPagerAdapter adapter, ProgressBar loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        // Returning false marks the failure as not handled here, so Glide goes on with its own
        // error handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        return false;
    }
}
