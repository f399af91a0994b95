/*
 * Default chrome client that WebViewChrome installs when it is built, until setJsBridgeScope
 * replaces it with JsBridgeChromeClient, which repeats these handlers. Title and progress events
 * are posted to the view's queue through WebViewChrome, a geolocation request opens a confirmation
 * dialog, and file-chooser requests store their callback on WebViewChrome so onFileChooserResult
 * or onChooserCanceled can answer it later.
 */
package com.torravex.uiframework.view.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewChrome chrome;

    WebViewChromeClient(final WebViewChrome  chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (chrome.webViewListener != null) {
            chrome.post(new TitleRunnable(this, title));
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Progress 100 is reported as loadingFinished rather than as a progress value, so
        // loadingProcess only sees values below 100 from here, while PageLoadClient's
        // onPageFinished can report finished as well.
        if (newProgress == 100) {
            chrome.notifyLoadingFinished();
        } else {
            chrome.notifyLoadingProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // askGeolocation opens a dialog that cannot be dismissed without pressing allow or deny;
        // the super call runs right away, without waiting for the user.
        chrome.askGeolocation(origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    //android5 以下的
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // These overloads carry no @Override. A null callback is ignored; otherwise it is stored
        // as chrome.uploadMessage until a REQUEST_FILE_CHOOSER result or cancel arrives.
        if (uploadMsg != null) {
            chrome.uploadMessage = uploadMsg;
            if (chrome.webViewListener != null) {
                chrome.webViewListener.onFileChooser(chrome.uploadMessage, acceptType);
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    //android5+ 针对webview 中input=“file”
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the listener is told, so the later onFileChooserResult or
        // onChooserCanceled call finds it in uploadMessageArray; returning true means the app
        // takes over delivering the result.
        chrome.uploadMessageArray = filePathCallback;


        if (chrome.webViewListener != null) {
            if (chrome.customPhotoSelector) {
                chrome.webViewListener.onFileChooserForAndroid5CustomPhotoSeletor(chrome.uploadMessageArray, "");
            } else {
                chrome.webViewListener.onFileChooserForAndroid5(chrome.uploadMessageArray);
            }

        }
        // 没有监听时交回给WebView，不让页面一直等待
        return chrome.webViewListener != null;
    }

}
