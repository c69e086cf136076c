/*
 * Adapts an SdkAction to a BaseTask, so that running the task calls the action's execute.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ActionRunnable extends BaseTask
{

    public final SdkAction action;

    public ActionRunnable(SdkAction sdkaction)
    {
        action = sdkaction;
    }

    @Override
    public final void run()
    {
        action.execute();
    }
}
