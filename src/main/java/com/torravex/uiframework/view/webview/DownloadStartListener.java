/*
 * Hands every download the WebView starts to another app by opening its URL through the owning
 * WebViewChrome; the user agent, content disposition, MIME type and length are not used.
 */
package com.torravex.uiframework.view.webview;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final WebViewChrome chrome;

    DownloadStartListener(final WebViewChrome  chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        chrome.openExternalUrl(url);
    }
}
