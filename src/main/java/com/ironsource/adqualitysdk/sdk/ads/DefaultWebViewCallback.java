/*
 * Gives RequestDispatcher a do-nothing base class. Each callback method casts its untyped web view
 * and activity arguments to WebView and Activity, then forwards them with the JSON params to an
 * empty hook of matching purpose. A subclass overrides only the hooks it needs, while callers such
 * as the deferred tasks reach it through the interface's Object-typed methods.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class DefaultWebViewCallback implements RequestDispatcher {
    /**
     * Empty by default, and it runs on whatever thread called onInitializeCallback, because the
     * forwarding adds no thread switch.
     */
    public void onInitialize(JSONObject params, WebView webView, Activity activity) {
    }

    @Override
    public void onInitializeCallback(JSONObject params, Object webView, Object activity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A null argument passes the cast unchanged, but an object of any other type throws
        // ClassCastException before the hook runs.
        onInitialize(params, (WebView) webView, (Activity) activity);
    }

    /**
     * Unlike the web view and activity, the extra value argument reaches the hook uncast, so its
     * type is left to the override.
     */
    public void onPause(JSONObject params, WebView webView, Object value, Activity activity) {
    }

    @Override
    public void onPauseCallback(JSONObject params, Object webView, Object value, Object activity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        onPause(params, (WebView) webView, value, (Activity) activity);
    }

    public void onShow(JSONObject params, WebView webView, Activity activity) {
    }

    @Override
    public void onShowCallback(JSONObject params, Object webView, Object activity) {
        onShow(params, (WebView) webView, (Activity) activity);
    }

    public void onClose(JSONObject params, WebView webView, Activity activity) {
    }

    @Override
    public void onCloseCallback(JSONObject params, Object webView, Object activity) {
        onClose(params, (WebView) webView, (Activity) activity);
    }

    public void onHide(JSONObject params, WebView webView, Activity activity) {
    }

    @Override
    public void onHideCallback(JSONObject params, Object webView, Object activity) {
        onHide(params, (WebView) webView, (Activity) activity);
    }

    public void onResume(JSONObject params, WebView webView, Activity activity) {
    }

    @Override
    public void onResumeCallback(JSONObject params, Object webView, Object activity) {
        onResume(params, (WebView) webView, (Activity) activity);
    }

    public void onEventWithValue(JSONObject params, WebView webView, Object value, Activity activity) {
    }

    @Override
    public void onEventCallback(JSONObject params, Object webView, Object value, Object activity) {
        onEventWithValue(params, (WebView) webView, value, (Activity) activity);
    }

    /**
     * Receives the forwarded onEventCallbackAlt arguments separately from onEventWithValue, so a
     * subclass can treat the two callbacks differently.
     */
    public void onEventWithValueAlt(JSONObject params, WebView webView, Object value, Activity activity) {
    }

    @Override
    public void onEventCallbackAlt(JSONObject params, Object webView, Object value, Object activity) {
        onEventWithValueAlt(params, (WebView) webView, value, (Activity) activity);
    }
}
