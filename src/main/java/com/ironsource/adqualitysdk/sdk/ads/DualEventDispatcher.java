/*
 * Fans each view event out to two ViewCallbacks. The directListener gets the call at once on the
 * caller's thread. Then a task built from threadedListener and the same arguments is passed to
 * ThreadExecutor.execute. The dispatch methods take untyped view and activity objects, cast them,
 * and route into the matching onView method, so both entry points share one fan-out path. Each
 * event type uses its own task class. The two listener fields are set once and never changed
 * afterwards.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Hands every view event to the first listener on the calling thread,
 * then queues the same event for the second listener on the executor.
 */
public final class DualEventDispatcher extends ViewCallbacks {
    /**
     * Called synchronously before any task is queued, so it sees each event first and on the
     * thread that raised it.
     */
    public final ViewCallbacks directListener;
    /**
     * Never called directly here; it is only handed, with the event arguments, to the task given
     * to ThreadExecutor.
     */
    public final ViewCallbacks threadedListener;

    /**
     * Argument order decides the roles: the first listener becomes the synchronous one and the
     * second the queued one; the SdkContext is not kept.
     */
    public DualEventDispatcher(SdkContext sdkContext, ViewCallbacks viewCallbacks, ViewCallbacks viewCallbacks2) {
        this.directListener = viewCallbacks;
        this.threadedListener = viewCallbacks2;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewAttached(final JSONObject jSONObject, final View view, final Activity activity) {
        // The direct call runs first; if it throws, the exception leaves the method before execute
        // is reached, so no task is queued for that event.
        this.directListener.onViewAttached(jSONObject, view, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        // The task receives the same JSONObject, View and Activity references the direct listener
        // just saw, not copies made here.
        ThreadExecutor.execute(new ImpressionTask(viewCallbacks, jSONObject, view, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewDetached(final JSONObject jSONObject, final View view, final Activity activity) {
        this.directListener.onViewDetached(jSONObject, view, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ClickTask(viewCallbacks, jSONObject, view, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewTouchStart(final JSONObject jSONObject, final View view, final Object obj, final Activity activity) {
        this.directListener.onViewTouchStart(jSONObject, view, obj, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        // The extra obj argument of the touch methods is passed through unchanged to both the
        // direct listener and the task.
        ThreadExecutor.execute(new DispatchRunnable(viewCallbacks, jSONObject, view, obj, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewTouchEnd(final JSONObject jSONObject, final View view, final Object obj, final Activity activity) {
        this.directListener.onViewTouchEnd(jSONObject, view, obj, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ResultEventTask(viewCallbacks, jSONObject, view, obj, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewScroll(final JSONObject jSONObject, final View view, final Activity activity) {
        this.directListener.onViewScroll(jSONObject, view, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ViewChangeTask(viewCallbacks, jSONObject, view, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewClick(final JSONObject jSONObject, final View view, final Activity activity) {
        this.directListener.onViewClick(jSONObject, view, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ReflectiveCallTaskA(viewCallbacks, jSONObject, view, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewEvent(final JSONObject jSONObject, final View view, final Object obj, final Activity activity) {
        this.directListener.onViewEvent(jSONObject, view, obj, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ReflectiveCallTaskC(viewCallbacks, jSONObject, view, obj, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void onViewResult(final JSONObject jSONObject, final View view, final Activity activity) {
        this.directListener.onViewResult(jSONObject, view, activity);
        final ViewCallbacks viewCallbacks = this.threadedListener;
        ThreadExecutor.execute(new ReflectiveCallTaskB(viewCallbacks, jSONObject, view, activity));
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchDetached(JSONObject jSONObject, Object view, Object activity) {
        // These casts throw ClassCastException if the view is not an android View or the activity
        // is not an Activity; a null passes the cast and reaches both listeners.
        onViewDetached(jSONObject, (View) view, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchResult(JSONObject jSONObject, Object view, Object activity) {
        onViewResult(jSONObject, (View) view, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchScroll(JSONObject jSONObject, Object view, Object activity) {
        onViewScroll(jSONObject, (View) view, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchClick(JSONObject jSONObject, Object view, Object activity) {
        onViewClick(jSONObject, (View) view, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchAttached(JSONObject jSONObject, Object view, Object activity) {
        onViewAttached(jSONObject, (View) view, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchEvent(JSONObject jSONObject, Object view, Object obj, Object activity) {
        // Only view and activity are narrowed; obj goes on as a plain Object, as in the touch
        // dispatch methods.
        onViewEvent(jSONObject, (View) view, obj, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchTouchStart(JSONObject jSONObject, Object view, Object obj, Object activity) {
        onViewTouchStart(jSONObject, (View) view, obj, (Activity) activity);
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.ViewCallbacks
    public final void dispatchTouchEnd(JSONObject jSONObject, Object view, Object obj, Object activity) {
        onViewTouchEnd(jSONObject, (View) view, obj, (Activity) activity);
    }
}
