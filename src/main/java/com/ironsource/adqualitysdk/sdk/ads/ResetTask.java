/*
 * Running it clears the enabled field of the shared Flags object and advances Flags' static
 * counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ResetTask extends BaseTask {
    public final Flags state;

    public ResetTask(Flags state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        int next = Flags.sequence + 101;
        int low = Flags.checkpoint = next % 128;
        int parity = next % 2;
        state.enabled = false;
        int after = low + 9;
        Flags.sequence = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }
}
