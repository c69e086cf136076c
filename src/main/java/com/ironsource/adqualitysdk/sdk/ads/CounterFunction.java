package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

/**
 * Ignores its arguments. The result depends only on counterBase, which this call never changes.
 */
public final class CounterFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        // Example: counterBase 1 gives next 60 and counterIndex 60, so the value is returned.
        // counterBase 2 gives next 61, which throws.
        int next = VastFunctions.counterBase + 59;
        // If the addition overflows, next is negative, and counterIndex then lies in -127..-1.
        VastFunctions.counterIndex = next % 128;
        // An odd counter ends in a NullPointerException after the value is read.
        if (next % 2 != 0) {
            VastFunctions.getCounterValue();
            throw null;
        }
        return VastFunctions.getCounterValue();
    }
}
