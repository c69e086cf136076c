/*
 * Defers a close notification. The constructor captures a dispatcher, JSON params and two untyped
 * objects, and run later passes them unchanged to onCloseCallback on whichever thread executes the
 * task. With DefaultWebViewCallback, the first object must be a WebView or null and the second an
 * Activity or null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public final class ReflectiveCallTaskB extends BaseTask {

    public final Object first;
    public final RequestDispatcher handler;
    public final Object second;
    public final JSONObject params;


    public ReflectiveCallTaskB(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        this.handler.onCloseCallback(this.params, this.first, this.second);
    }
}
