/*
 * Carries a page title from the JS-bridge chrome client to the listener of the outer
 * WebViewChrome, reached through getOuter, when the view's message queue runs it.
 */
package com.torravex.uiframework.view.webview;

class JsTitleRunnable implements Runnable {
    final WebViewChrome.JsBridgeChromeClient owner;

    private final String title;

    JsTitleRunnable(final WebViewChrome.JsBridgeChromeClient owner, final String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        owner.getOuter().webViewListener.onWebTitle(title);
    }
}
