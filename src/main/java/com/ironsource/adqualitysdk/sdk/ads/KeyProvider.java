package com.ironsource.adqualitysdk.sdk.ads;

/** The key events are sent under (the app key). */
public final class KeyProvider {
    public final String key;

    public KeyProvider(String key) {
        this.key = key;
    }

    public String getKeyString() {
        return key;
    }

    // Operation 0 is the key of the provider in args[0].
    public static Object call(Object[] args, int first, int second, int third) {
        if (first + second == 0) {
            return ((KeyProvider) args[0]).getKeyString();
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
