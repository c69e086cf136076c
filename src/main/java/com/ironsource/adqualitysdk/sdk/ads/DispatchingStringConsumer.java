package com.ironsource.adqualitysdk.sdk.ads;

public final class DispatchingStringConsumer implements ResultCallback {

    public MessageRouter router;


    public DispatchingStringConsumer() {
    }

    @Override
    public final void accept(String str) {
        // Counter updates inserted around the real call; the trap branch is never taken.
        int counter = MessageRouter.state + 45;
        MessageRouter.lastState = counter % 128;
        int parity = counter % 2;
        this.router.route(str);
        int next = MessageRouter.lastState + 21;
        MessageRouter.state = next % 128;
        if (next % 2 == 0) {
            int trap = 43 / 0;
        }
    }
}
