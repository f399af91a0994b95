/*
 * Task posted by notifyLoadingProgress that passes a progress value, captured when it was posted,
 * to the WebViewChrome listener's loadingProcess.
 */
package com.torravex.uiframework.view.webview;

class LoadingProgressRunnable implements Runnable {
    final WebViewChrome chrome;

    private final int progress;

    LoadingProgressRunnable(final WebViewChrome  chrome, int progress) {
        this.chrome = chrome;
        this.progress = progress;
    }

    @Override
    public void run() {
        chrome.webViewListener.loadingProcess(progress);
    }
}
