// Stand-in for the AppLovin SDK's named timing value (not served here): a name and a value in
// milliseconds, as SdkTimingUtilsKt creates it.
package com.applovin.impl.sdk.timing;

public final class NamedValue {
    public final String name;
    public final long value;

    private NamedValue(String name, long value) {
        this.name = name;
        this.value = value;
    }

    public static NamedValue create(String name, long value) {
        return new NamedValue(name, value);
    }
}
