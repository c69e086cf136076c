package com.ironsource.adqualitysdk.sdk.ads;

/**
 * Task that schedules a {@link DelayedSendTask} only if the configuration is ready.
 */
public final class ConditionalSendTask extends BaseTask {

    /**
     * The parent request task.
     */
    public final SendRequestTask parent;

    /**
     * Creates a new conditional send task.
     *
     * @param parent The associated send request task.
     */
    public ConditionalSendTask(SendRequestTask parent) {
        this.parent = parent;
    }

    /**
     * If the configuration is ready, a delayed send task is scheduled with the delay
     * provided by {@link ConfigManager}; otherwise nothing happens.
     */
    @Override
    public final void execute() {
        if (Config.isReady(parent.config)) {
            ThreadExecutor.schedule(new DelayedSendTask(this), ConfigManager.getInstance().getDelay());
        }
    }
}
