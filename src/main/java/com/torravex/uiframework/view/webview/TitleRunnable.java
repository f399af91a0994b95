package com.torravex.uiframework.view.webview;

class TitleRunnable implements Runnable {
    final WebViewChromeClient clinet;

    private final String title;

    TitleRunnable(final WebViewChromeClient client, final String title) {
        clinet = client;
        this.title = title;
    }

    @Override
    public void run() {
        clinet.chrome.webViewListener.onWebTitle(title);
    }

}
