package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;
import java.util.Map;

/** The method caches of RequestSender's decoders; see {@link ReflectionCache}. */
public final class ClassResolver {
    public static final Map cache = new HashMap();
    public static final Map methodCache = new HashMap();

    public static Object resolve(int a, int b, char c) {
        return ReflectionCache.resolve(a, b, c);
    }
}
