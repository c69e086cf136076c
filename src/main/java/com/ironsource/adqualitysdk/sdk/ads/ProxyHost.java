package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

/** Host of the handlers that reach into an ad network's objects. */
public class ProxyHost {
    public interface ProxyHandler {
        Object execute(List<Object> list, InvocationContext invocationContext);
    }
}
