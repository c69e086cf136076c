/*
 * The tracker registers its observer with the shared ObserverRegistry when built, so each
 * notifyObservers call runs checkViews and detaches any view that is no longer shown. attach,
 * detach, update and setCallbacks all synchronize on the tracker.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * One tracked ad view placement: each view attached while the impression limit allows is reported to
 * the callbacks; a layout change is reported as a scroll, and a view no longer shown is detached.
 */
public final class ViewTracker {
    public static int flowState;
    public static int flowStep = 1;

    public JSONObject json;
    public ViewImpressionLimits limits;
    public ViewCallbacks callbacks;
    /**
     * Counts every view ever attached, and detach never lowers it; with a limit of 2, a third view
     * is refused even after the first two are gone.
     */
    public int impressions;
    /**
     * Weak keys let a View be garbage-collected without a detach call; the Activity value is what
     * the callbacks receive with the view.
     */
    public final WeakHashMap<View, Activity> attachedViews = new WeakHashMap<>();
    public final Runnable observer = this::checkViews;
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // callbacks is read once into a local, so a concurrent setCallbacks cannot change it
            // between the null check and the call.
            ViewCallbacks target = callbacks;
            if (target != null) {
                target.onViewScroll(json, view, attachedViews.get(view));
            }
        }
    };

    public ViewTracker(JSONObject json, ViewImpressionLimits limits) {
        update(json, limits);
        ObserverRegistry.getInstance().register(observer);
    }

    public synchronized void update(JSONObject json, ViewImpressionLimits limits) {
        this.json = json;
        this.limits = limits;
    }

    public synchronized void setCallbacks(ViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized void attach(View view, Activity activity) {
        // A null limit means no cap; a view that is already attached is ignored, so attaching it
        // again does not count twice.
        if (attachedViews.containsKey(view) || (limits != null && impressions >= limits.maxImpressions)) {
            return;
        }
        impressions++;
        attachedViews.put(view, activity);
        view.addOnLayoutChangeListener(layoutChangeListener);
        if (callbacks != null) {
            callbacks.onViewAttached(json, view, activity);
        }
    }

    public synchronized void detach(View view) {
        // Also handles a view that was never attached: activity comes back null, and the callbacks
        // still get onViewDetached.
        Activity activity = attachedViews.remove(view);
        view.removeOnLayoutChangeListener(layoutChangeListener);
        if (callbacks != null) {
            callbacks.onViewDetached(json, view, activity);
        }
    }

    public void checkViews() {
        ArrayList<View> views;
        synchronized (this) {
            // The keys are copied under the lock because detach changes the map; each isShown
            // check and detach call then runs one view at a time.
            views = new ArrayList<>(attachedViews.keySet());
        }
        for (View view : views) {
            if (!view.isShown()) {
                detach(view);
            }
        }
    }
}
