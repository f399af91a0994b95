/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.torravex.uiframework.view.webview;

public interface WebViewMarker {
}
