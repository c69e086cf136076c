/*
 * Passes a WebView's page-load completion and JavaScript prompt messages on to a WebViewListener.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsBridgeChromeClient extends WebChromeClient {
    public final WebViewListener jsBridge;
    /**
     * Set true on the first 100 percent report; nothing here resets it, so later loads through
     * this client are not reported.
     */
    public boolean pageLoaded = false;

    public JsBridgeChromeClient(WebViewListener webViewListener) {
        this.jsBridge = webViewListener;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        // Report the fully loaded page only once
        if (i != 100 || this.pageLoaded) {
            return;
        }
        this.pageLoaded = true;
        this.jsBridge.onPageLoaded(webView);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        this.jsBridge.onPromptMessage(webView, str2);
        // Returning false marks the prompt as unhandled, so the WebView's default prompt handling
        // still runs.
        return false;
    }
}
