/*
 * Answers a single web page geolocation request from a dialog click: the positive button grants
 * the origin, any other button denies it, and the false last argument tells WebView not to
 * remember the choice.
 */
package com.torravex.uiframework.view.webview;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * 把用户对定位询问的选择交给页面，只对这一次请求有效
 */
class GeolocationAnswer implements DialogInterface.OnClickListener {

    private final String origin;

    private final GeolocationPermissions.Callback callback;

    GeolocationAnswer(final String origin, final GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
    }

}
