package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

/**
 * Result callback that turns the received data into an {@link Item} and passes it
 * to {@link Config#sendReport}.
 */
public final class ReportResultHandler implements ResultCallback {

    /**
     * The SDK configuration.
     */
    public Config manager;

    /**
     * The application context used during response handling.
     */
    public Context context;

    /**
     * The server configuration passed to the dispatch and the report.
     */
    public ProxyHost serverConfig;

    /**
     * The request passed on to the report.
     */
    public BridgeRequest policy;

    /**
     * The task passed on to the report.
     */
    public BaseTask completion;

    /**
     * The event key passed on to the report.
     */
    public String eventKey;

    /**
     * The payload key passed on to the report.
     */
    public String payloadKey;

    @Override
    public final void onResult(String data) {
        Item sourceInfo = (Item) Config.dispatch(new Object[]{manager, context, data, serverConfig}, -1477638799, 1477638801, (int) System.currentTimeMillis());
        Config.sendReport(context, manager, serverConfig, sourceInfo, policy, completion, eventKey, payloadKey, false);
    }
}
