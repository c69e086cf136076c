package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

/** Page-load and prompt messages from {@link JsBridgeChromeClient}. */
public interface WebViewListener {
    void onPageLoaded(WebView webView);

    void onPromptMessage(WebView webView, String message);
}
