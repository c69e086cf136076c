/*
 * Reports an SDK initialization failure: when run, if the AdManager has a listener, the error and
 * message go to its adQualitySdkInitFailed and the manager is then reset; with no listener nothing
 * happens.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

public final class InitFailedRunnable extends BaseTask
{
    public final AdManager manager;
    public final ISAdQualityInitError error;
    public final String message;

    public InitFailedRunnable(AdManager admanager, ISAdQualityInitError initerror, String s)
    {
        manager = admanager;
        error = initerror;
        message = s;
    }

    @Override
    public final void run()
    {
        AdManager manager = this.manager;
        if(AdManager.getListener(manager) != null)
        {
            AdManager.getListener(manager)
                .adQualitySdkInitFailed(error, message);
            AdManager.reset(manager);
        }
    }
}
