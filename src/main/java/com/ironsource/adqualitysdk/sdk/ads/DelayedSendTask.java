package com.ironsource.adqualitysdk.sdk.ads;

/**
 * Delayed task scheduled by {@link ConditionalSendTask}.
 * <p>
 * It passes the state captured by the originating {@link SendRequestTask} to {@link Config#dispatch}.
 */
public final class DelayedSendTask extends BaseTask {

    /**
     * The parent conditional task that scheduled this task.
     */
    public final ConditionalSendTask parent;

    /**
     * Creates a new delayed task.
     *
     * @param parent The parent conditional task.
     */
    public DelayedSendTask(ConditionalSendTask parent) {
        this.parent = parent;
    }

    /**
     * Dispatches the config, context, pending list and callback of the originating {@link SendRequestTask}.
     */
    @Override
    public final void execute() {
        Config.dispatch(new Object[]{parent.parent.config, parent.parent.context, parent.parent.pending, parent.parent.callback}, -780355059, 780355063, (int) System.currentTimeMillis());
    }
}
