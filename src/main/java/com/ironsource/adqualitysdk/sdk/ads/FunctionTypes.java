package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

/** The shapes of the SDK's callable functions. */
public final class FunctionTypes {
    public interface Function {
        Object invoke(List<Object> list, InvocationContext context);
    }
}
