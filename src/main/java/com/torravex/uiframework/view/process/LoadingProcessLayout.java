/*
 * Frame that stacks an empty, an error and a loading view ahead of its declared content and shows
 * one of them at a time. The constructor inflates the three state layouts as children 0, 1 and 2,
 * and the attributes can override them. Content declared in XML lands after them, and each show
 * method picks its child by that fixed index. Retry taps on the empty and error views both go to
 * one listener that a subclass or caller sets.
 */
package com.torravex.uiframework.view.process;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torravex.uiframework.R;

public class LoadingProcessLayout extends FrameLayout {

    private int emptyViewResId;

    private int errorViewResId;

    private int loadingViewResId;

    public LoadingProcessLayout(Context context) {
        this(context, null);
    }

    public LoadingProcessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingProcessLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingProcessLayout, 0, 0);
        try {
            // Each attribute falls back to a bundled layout, so all three states are always
            // inflated.
            emptyViewResId = a.getResourceId(R.styleable.LoadingProcessLayout_emptyView, R.layout.empty_view);
            errorViewResId = a.getResourceId(R.styleable.LoadingProcessLayout_errorView, R.layout.error_view);
            loadingViewResId = a.getResourceId(R.styleable.LoadingProcessLayout_loadingView, R.layout.loading_view);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflation order fixes the indices; the show methods rely on each layout adding
            // exactly one root view.
            inflater.inflate(emptyViewResId, this, true);
            inflater.inflate(errorViewResId, this, true);
            inflater.inflate(loadingViewResId, this, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Hides every child except the last, so only the content shows when the XML declares a
        // single content child.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }

        // Both state layouts must contain these button ids.
        findViewById(R.id.btn_empty_retry).setOnClickListener(new EmptyRetryClickListener(this));
        findViewById(R.id.btn_error_retry).setOnClickListener(new ErrorRetryClickListener(this));
    }

    /**
     * Null until set; retry taps are then ignored.
     */
    View.OnClickListener retryClickListener;

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showEmptyView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) child.setVisibility(View.VISIBLE);
            else child.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 1) child.setVisibility(View.VISIBLE);
            else child.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 2) child.setVisibility(View.VISIBLE);
            else child.setVisibility(View.GONE);
        }
    }

    /**
     * Index 3 is the first child declared in XML.
     */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 3) child.setVisibility(View.VISIBLE);
            else child.setVisibility(View.GONE);
        }
    }
}
