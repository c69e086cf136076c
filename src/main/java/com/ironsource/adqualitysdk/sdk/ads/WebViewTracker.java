/*
 * Tracks which web views are attached to one placement and reports attaches and detaches through
 * its callbacks. attach records a web view with its container and reports only the first attach of
 * each web view. The Observer, when run, removes views that are no longer shown and reports each
 * removal. runOperation drops the callbacks, clears the views and unregisters the observer. All
 * three change the map while holding the tracker's lock.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;
import android.webkit.WebView;

import java.util.WeakHashMap;

import org.json.JSONObject;

/** One tracked web-view placement: the web views attached to it and their callbacks. */
public final class WebViewTracker {
    public JSONObject json;
    public WebViewCallbacks callbacks;
    /**
     * With weak keys, a web view can be collected without an explicit detach. The constructor
     * leaves this map null, so it must be set before attach, the Observer or runOperation use it.
     */
    public WeakHashMap<WebView, View> trackedViews;
    public Observer observer;

    public WebViewTracker(Object unused) {
    }

    public synchronized void update(JSONObject json) {
        this.json = json;
    }

    public synchronized void setCallbacks(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized void attach(WebView webView, View container) {
        // put returns null only for a new key, so attaching the same web view again, even with
        // another container, replaces the container without a callback.
        if (trackedViews.put(webView, container) == null && callbacks != null) {
            callbacks.onWebViewAttached(json, webView, container);
        }
    }

    /** Detaches the web views no longer shown. */
    public final class Observer implements Runnable {
        @Override
        public void run() {
            synchronized (WebViewTracker.this) {
                // The loop walks a copy of the keys because removing from the map while iterating
                // its own key set would throw ConcurrentModificationException.
                for (WebView webView : new java.util.ArrayList<>(trackedViews.keySet())) {
                    if (!webView.isShown()) {
                        View container = trackedViews.remove(webView);
                        if (callbacks != null) {
                            callbacks.onWebViewDetached(json, webView, container);
                        }
                    }
                }
            }
        }
    }

    // Operation 0 clears the tracker in args[0].
    public static Object runOperation(Object[] args, int first, int second, int third) {
        if (first + second == 0) {
            WebViewTracker tracker = (WebViewTracker) args[0];
            synchronized (tracker) {
                tracker.callbacks = null;
                tracker.trackedViews.clear();
            }
            // This is done after the tracker's lock is released.
            ObserverRegistry.getInstance().unregister(tracker.observer);
            return null;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
