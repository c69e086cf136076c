/*
 * Adapts an Item to BaseTask: execute simply forwards to the wrapped delegate.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class WrapperTask extends BaseTask {
    public final Item delegate;

    public WrapperTask(Item delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute() {
        delegate.execute();
    }
}
