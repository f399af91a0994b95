/*
 * Tells ScrollableLayout whether the current scrollable child is scrolled to its top, and passes a
 * leftover fling on to it. The child comes from the provider when one is set, else from the view
 * set directly, so a provider can follow a changing view. Lists, scroll views and web views are
 * handled, and isAtTop throws for any other type.
 */
package com.torravex.uiframework.view.scrollable;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class ScrollableHelper {

    /**
     * Queried on every check rather than once.
     */
    public interface ScrollableViewProvider {
        View provideView();
    }

    private View scrollableView;
    private ScrollableViewProvider viewProvider;

    private int sdkVersion;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setViewProvider(ScrollableViewProvider provider) {
        this.viewProvider = provider;
    }

    public void setScrollableView(View view) {
        this.scrollableView = view;
    }

    private View getScrollableView() {
        // A provider, once set, wins over the stored view.
        return (null == viewProvider) ? scrollableView : viewProvider.provideView();
    }

    public boolean isAtTop() {
        boolean result;
        View view = getScrollableView();
        // No view counts as not at top.
        if (null == view) {
            result = false;
        } else if (view instanceof AdapterView) {
            result = isAdapterAtTop((AdapterView<?>) view);
        } else if (view instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) view);
        } else if (view instanceof WebView) {
            result = isWebViewAtTop((WebView) view);
        } else {
            // Any other view type throws on the first check.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    /**
     * True for a list with no child views, or when position 0 is first visible with its top edge
     * at 0 pixels.
     */
    private static boolean isAdapterAtTop(AdapterView<?> adapterView) {
        if (adapterView != null) {
            int firstItemIndex = adapterView.getFirstVisiblePosition();
            View firstItemView = adapterView.getChildAt(0);
            if (firstItemView == null || (firstItemIndex == 0 && firstItemView != null)
                    && firstItemView.getTop() == 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Any scroll offset above 0 means content is hidden above.
        return null != scrollView && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return null != webView && webView.getScrollY() <= 0;
    }

    @SuppressLint("NewApi")
    public void smoothScrollFling(int velocity, int distance, int duration) {
        View scrollableView = getScrollableView();
        // Lists take distance and duration, while scroll and web views take velocity only; other
        // types are left alone.
        if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).smoothScrollBy(distance, duration);
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocity);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocity);
        }
    }
}
