package com.ironsource.adqualitysdk.sdk.ads;

/**
 * A unit of work for {@link ThreadExecutor}: subclasses override {@link #run()} or {@link #execute()};
 * a throw is handed to {@link #onError(Throwable)}.
 */
public abstract class BaseTask {
    public void run() throws Exception {
    }

    public void execute() throws Exception {
        run();
    }

    public void onError(Throwable error) {
        DebugLog.report("BaseTask", getClass().getName(), error, true, true, true);
    }

    public final void perform() {
        try {
            execute();
        } catch (Throwable thrown) {
            onError(thrown);
        }
    }
}
