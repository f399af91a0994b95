/*
 * Task posted by notifyLoadingFinished that tells the WebViewChrome listener the current page has
 * finished loading.
 */
package com.torravex.uiframework.view.webview;

class LoadingFinishedRunnable implements Runnable {
    final WebViewChrome chrome;

    LoadingFinishedRunnable(final WebViewChrome  chrome) {
        this.chrome = chrome;
    }

    @Override
    public void run() {
        chrome.webViewListener.loadingFinished();
    }
}
