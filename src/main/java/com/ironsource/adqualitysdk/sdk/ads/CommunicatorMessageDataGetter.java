/*
 * Proxy handler that reads the message data from the AppLovinCommunicatorMessage at list index 0.
 * It sets sequenceA to (sequenceB + 121) mod 128, then branches on the parity of that sum, and the
 * data is returned from the branch where the sum is even.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.communicator.AppLovinCommunicatorMessage;

import java.util.List;

public final class CommunicatorMessageDataGetter implements ProxyHost.ProxyHandler {
    public CommunicatorMessageDataGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinCommunicatorMessage appLovinCommunicatorMessage = (AppLovinCommunicatorMessage) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceB;
        int step = start + 121;
        AppLovinBridge.sequenceA = step % 128;
        int parity = step % 2;
        if (!(parity != 0)) {
            // Both branches overwrite sequenceA with (sequenceB + 89) mod 128, built from the
            // first sequenceB; sequenceB 11 gives step 132 and sequenceA 4, then nextStep 100 sets
            // sequenceA to 100 and the data is returned.
            int nextStep = start + 89;
            AppLovinBridge.sequenceA = nextStep % 128;
            if (nextStep % 2 != 0) {
                appLovinCommunicatorMessage.getMessageData();
                throw null;
            }
            return appLovinCommunicatorMessage.getMessageData();
        }
        int nextStep = start + 89;
        AppLovinBridge.sequenceA = nextStep % 128;
        int nextParity = nextStep % 2;
        appLovinCommunicatorMessage.getMessageData();
        if (nextParity == 0) {
            throw null;
        }
        throw null;
    }
}
