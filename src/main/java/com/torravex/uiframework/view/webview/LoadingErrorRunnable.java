/*
 * Task posted by notifyLoadingError that tells the WebViewChrome listener a page failed to load.
 */
package com.torravex.uiframework.view.webview;

class LoadingErrorRunnable implements Runnable {
    final WebViewChrome chrome;

    LoadingErrorRunnable(final WebViewChrome chrome) {
        this.chrome = chrome;
    }

    @Override
    public void run() {
        chrome.webViewListener.loadingError();
    }
}
