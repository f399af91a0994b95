/*
 * Forwards a tap on the empty view's retry button to the layout's retry listener, read at tap
 * time; does nothing while none is set.
 */
package com.torravex.uiframework.view.process;

import android.view.View;

class EmptyRetryClickListener implements View.OnClickListener {
    final LoadingProcessLayout layout;

    EmptyRetryClickListener(LoadingProcessLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (this.layout.retryClickListener != null) {
            this.layout.retryClickListener.onClick(v);
        }
    }
}
