/*
 * Task posted by WebViewChromeClient.onReceivedTitle that delivers the page title to the
 * WebViewChrome listener through the client's chrome field.
 */
package com.torravex.uiframework.view.webview;

class TitleRunnable implements Runnable {
    final WebViewChromeClient client;

    private final String title;

    TitleRunnable(final WebViewChromeClient client, final String title) {
        this.client = client;
        this.title = title;
    }

    @Override
    public void run() {
        client.chrome.webViewListener.onWebTitle(title);
    }

}
