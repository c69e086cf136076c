package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;
import java.util.Map;

/** The named bridges and the (emptied) name strings of WebBridgeSetupTask. */
public final class LookupStrings {
    public static int state = 1;
    public static int lastState;
    public static int flowState;
    public static int flowStep = 1;
    public static final Map cache = new HashMap();
    public static final Map<String, Object> entries = new HashMap<>();

    // The encoded text was emptied from this source; it is handed on as it is.
    public static void decodeString(String text, int seed, Object[] out) {
        out[0] = text;
    }
}
