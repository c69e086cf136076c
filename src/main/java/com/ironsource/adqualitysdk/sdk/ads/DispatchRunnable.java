/*
 * Holds a RequestDispatcher, a JSON parameter object and three further arguments so that one
 * dispatch call can be submitted as a BaseTask; run forwards the captured references to dispatch
 * in constructor order.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

public final class DispatchRunnable extends BaseTask
{

    public final RequestDispatcher dispatcher;
    public final JSONObject params;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable(RequestDispatcher requestdispatcher, JSONObject jsonobject, Object obj, Object obj1, Object obj2)
    {
        dispatcher = requestdispatcher;
        params = jsonobject;
        firstArg = obj;
        secondArg = obj1;
        thirdArg = obj2;
    }

    @Override
    public final void run()
    {
        Object secondArg = this.secondArg;
        Object thirdArg = this.thirdArg;
        dispatcher.dispatch(params, firstArg, secondArg, thirdArg);
    }
}
