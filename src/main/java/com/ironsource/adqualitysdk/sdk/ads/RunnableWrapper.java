package com.ironsource.adqualitysdk.sdk.ads;

/**
 * A {@link BaseTask} implementation that wraps a {@link Runnable}.
 */
public final class RunnableWrapper extends BaseTask {

    public final Runnable runnable;

    /**
     * Creates a new task that will execute the specified {@link Runnable}.
     *
     * @param runnable The {@link Runnable} to execute when the task runs.
     */
    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Executes the wrapped {@link Runnable}.
     */
    @Override
    public final void execute() {
        runnable.run();
    }
}
