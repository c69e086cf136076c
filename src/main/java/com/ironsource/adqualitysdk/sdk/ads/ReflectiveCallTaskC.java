/*
 * Defers a pause notification, capturing three untyped objects besides the dispatcher and params.
 * run passes them in order to onPauseCallback, where DefaultWebViewCallback casts the first to
 * WebView, keeps the second as an uncast value and casts the third to Activity. The reflection
 * exceptions that run declares propagate to whoever runs the task.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public final class ReflectiveCallTaskC extends BaseTask {

    public final Object first;
    public final RequestDispatcher handler;
    public final Object second;
    public final Object third;
    public final JSONObject params;


    public ReflectiveCallTaskC(RequestDispatcher handler, JSONObject params, Object first, Object second, Object third) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        this.handler.onPauseCallback(this.params, this.first, this.second, this.third);
    }
}
