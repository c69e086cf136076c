/*
 * Adapts the generic RequestDispatcher calls for native views. Each dispatch method casts target
 * to View and container to Activity, then forwards to the matching on* hook, passing the JSON and
 * any event object through unchanged. The hooks are empty, so a subclass overrides only the events
 * it needs and the rest are ignored. A target or container of another type makes the cast throw
 * ClassCastException before any hook runs, while null values pass the casts.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class ViewCallbacks implements RequestDispatcher {

    public void onViewAttached(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onViewClick(JSONObject jSONObject, View view, Activity activity) {
    }

    /**
     * event is passed on as received, with no cast; the touch start and touch end hooks do the
     * same.
     */
    public void onViewEvent(JSONObject jSONObject, View view, Object event, Activity activity) {
    }

    public void onViewTouchEnd(JSONObject jSONObject, View view, Object event, Activity activity) {
    }

    public void onViewDetached(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onViewResult(JSONObject jSONObject, View view, Activity activity) {
    }

    public void onViewTouchStart(JSONObject jSONObject, View view, Object event, Activity activity) {
    }

    public void onViewScroll(JSONObject jSONObject, View view, Activity activity) {
    }

    @Override
    public void dispatchClick(JSONObject jSONObject, Object target, Object container) {
        onViewClick(jSONObject, (View) target, (Activity) container);
    }

    @Override
    public void dispatchScroll(JSONObject jSONObject, Object target, Object container) {
        onViewScroll(jSONObject, (View) target, (Activity) container);
    }

    @Override
    public void dispatchDetached(JSONObject jSONObject, Object target, Object container) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The detached and touch-start dispatchers declare reflection exceptions, so an override
        // that throws them passes them on to the caller.
        onViewDetached(jSONObject, (View) target, (Activity) container);
    }

    @Override
    public void dispatchResult(JSONObject jSONObject, Object target, Object container) {
        onViewResult(jSONObject, (View) target, (Activity) container);
    }

    @Override
    public void dispatchAttached(JSONObject jSONObject, Object target, Object container) {
        onViewAttached(jSONObject, (View) target, (Activity) container);
    }

    @Override
    public void dispatchTouchStart(JSONObject jSONObject, Object target, Object event, Object container) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        onViewTouchStart(jSONObject, (View) target, event, (Activity) container);
    }

    @Override
    public void dispatchEvent(JSONObject jSONObject, Object target, Object event, Object container) {
        onViewEvent(jSONObject, (View) target, event, (Activity) container);
    }

    @Override
    public void dispatchTouchEnd(JSONObject jSONObject, Object target, Object event, Object container) {
        onViewTouchEnd(jSONObject, (View) target, event, (Activity) container);
    }
}
