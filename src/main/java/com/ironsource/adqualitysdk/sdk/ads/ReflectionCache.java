package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * The method caches of the decoders. The helper class their indexes name is not part of this source,
 * so resolving it fails.
 */
public final class ReflectionCache {
    public static final Map methodCache = new HashMap();
    public static final Map methods = new HashMap();
    public static final Map cache = new HashMap();

    public static Object loadClass(int a, int b, char c) {
        return resolve(a, b, c);
    }

    public static Object lookup(int a, int b, char c) {
        return resolve(a, b, c);
    }

    public static Object resolveClass(int a, int b, char c) {
        return resolve(a, b, c);
    }

    public static Object resolve(int a, int b, char c) {
        throw new UnsupportedOperationException("helper class " + a + "/" + b + "/" + (int) c + " is not in this source");
    }
}
