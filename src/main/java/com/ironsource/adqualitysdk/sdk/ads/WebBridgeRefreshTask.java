/*
 * Posts a second task to ThreadExecutor instead of doing the work in run itself. That inner task
 * refreshes the bridge Config when Config.isReady reports false; otherwise it calls
 * Config.dispatch with the bridge and discards the boolean result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class WebBridgeRefreshTask extends BaseTask {

    public final Config bridge;


    public WebBridgeRefreshTask(Config config) {
        this.bridge = config;
    }

    @Override
    public final void run() {
        ThreadExecutor.execute(new BaseTask() {
            @Override
            public final void run() {
                if (!Config.isReady(WebBridgeRefreshTask.this.bridge)) {
                    Config.refresh(WebBridgeRefreshTask.this.bridge);
                    return;
                }
                ((Boolean) Config.dispatch(new Object[]{WebBridgeRefreshTask.this.bridge}, -302034993, 302034999, (int) System.currentTimeMillis()))
                        .booleanValue();
            }
        });
    }
}
