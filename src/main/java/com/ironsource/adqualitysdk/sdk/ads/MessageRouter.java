/*
 * Appends each routed message to a list in call order; route is synchronized, so concurrent
 * callers cannot corrupt the ArrayList.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;
import java.util.List;

/** Collects the messages routed to it. */
public final class MessageRouter {
    public static int state;
    public static int lastState = 1;
    public final List<String> messages = new ArrayList<>();

    public synchronized void route(String message) {
        messages.add(message);
    }
}
