/*
 * Turns WebView page events into WebViewChrome notifications: load errors and SSL errors become
 * loadingError, a finished page becomes loadingFinished, and every link the page follows is routed
 * through dispatchUrl.
 */
package com.torravex.uiframework.view.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final WebViewChrome chrome;

    PageLoadClient(final WebViewChrome  chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        chrome.notifyLoadingError();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    //https报错
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        chrome.notifyLoadingError();
        // Cancelling stops the load over the bad certificate; the error notification was already
        // posted to the listener just before.
        handler.cancel();
    }

    //页面链接分析
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        chrome.dispatchUrl(view, url);
        // Returning true stops the WebView from loading the URL itself, so dispatchUrl alone
        // decides, and a scheme it does not match is not loaded at all.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        chrome.notifyLoadingFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
