package com.ironsource.adqualitysdk.sdk.ads;

/**
 * Delayed task scheduled by {@link SendRequestTask} once a pending entry has been stored.
 */
public final class SendTask extends BaseTask {

    /**
     * The parent request task.
     */
    public final SendRequestTask parent;

    /**
     * Creates a new send task.
     *
     * @param parent The associated send request task.
     */
    public SendTask(SendRequestTask parent) {
        this.parent = parent;
    }

    /**
     * Passes the config, context, pending list and callback of the parent task
     * to {@link Config#dispatch(Object[], int, int, int)}.
     */
    @Override
    public final void execute() {
        Config.dispatch(new Object[]{parent.config, parent.context, parent.pending, parent.callback}, -780355059, 780355063, (int) System.currentTimeMillis());
    }
}
