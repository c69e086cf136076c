/*
 * Adapts the generic RequestDispatcher calls for web content. Each dispatch method casts target to
 * WebView and container to View, then forwards to the matching onWebView* hook, passing the JSON
 * and any event object through unchanged. The hooks are empty, so a subclass overrides only what
 * it needs. A target or container of another type makes the cast throw ClassCastException before
 * any hook runs, while null values pass the casts.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class WebViewCallbacks implements RequestDispatcher {

    public void onWebViewAttached(JSONObject jSONObject, WebView webView, View view) {
    }

    public void onWebViewClick(JSONObject jSONObject, WebView webView, View view) {
    }

    /**
     * event is forwarded without a cast; the touch start and touch end hooks do the same.
     */
    public void onWebViewEvent(JSONObject jSONObject, WebView webView, Object event, View view) {
    }

    public void onWebViewTouchEnd(JSONObject jSONObject, WebView webView, Object event, View view) {
    }

    public void onWebViewDetached(JSONObject jSONObject, WebView webView, View view) {
    }

    public void onWebViewResult(JSONObject jSONObject, WebView webView, View view) {
    }

    public void onWebViewTouchStart(JSONObject jSONObject, WebView webView, Object event, View view) {
    }

    /**
     * Only this hook declares the reflection exceptions, so an override can throw them, and
     * dispatchScroll, which declares them too, passes them on.
     */
    public void onWebViewScroll(JSONObject jSONObject, WebView webView, View view) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
    }

    @Override
    public void dispatchClick(JSONObject jSONObject, Object target, Object container) {
        onWebViewClick(jSONObject, (WebView) target, (View) container);
    }

    @Override
    public void dispatchScroll(JSONObject jSONObject, Object target, Object container) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        onWebViewScroll(jSONObject, (WebView) target, (View) container);
    }

    @Override
    public void dispatchDetached(JSONObject jSONObject, Object target, Object container) {
        onWebViewDetached(jSONObject, (WebView) target, (View) container);
    }

    @Override
    public void dispatchResult(JSONObject jSONObject, Object target, Object container) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // dispatchResult declares the reflection exceptions even though onWebViewResult declares
        // none, so callers must still handle them.
        onWebViewResult(jSONObject, (WebView) target, (View) container);
    }

    @Override
    public void dispatchAttached(JSONObject jSONObject, Object target, Object container) {
        onWebViewAttached(jSONObject, (WebView) target, (View) container);
    }

    @Override
    public void dispatchTouchStart(JSONObject jSONObject, Object target, Object event, Object container) {
        onWebViewTouchStart(jSONObject, (WebView) target, event, (View) container);
    }

    @Override
    public void dispatchEvent(JSONObject jSONObject, Object target, Object event, Object container) {
        onWebViewEvent(jSONObject, (WebView) target, event, (View) container);
    }

    @Override
    public void dispatchTouchEnd(JSONObject jSONObject, Object target, Object event, Object container) {
        onWebViewTouchEnd(jSONObject, (WebView) target, event, (View) container);
    }
}
