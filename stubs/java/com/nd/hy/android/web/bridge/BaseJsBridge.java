/*
 * Small working replacement for the maker's web-bridge library: the base of the objects a page reaches
 * through addJavascriptInterface. The screens' bridges add their own @JavascriptInterface methods.
 */
package com.nd.hy.android.web.bridge;

public class BaseJsBridge {
}
