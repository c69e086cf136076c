/*
 * Holds three unrelated static helpers: one for string appending, one for a fixed main-dispatcher
 * factory iterator and one for filling a color map.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MiscUtils {
    public static String appendInterned(String str, StringBuilder sb) {
        // Appends the interned copy, then returns the builder's whole contents, not just the part
        // just appended.
        sb.append(str.intern());
        return sb.toString();
    }

    public static Iterator dispatcherFactories() {
        try {
            // The iterator yields exactly one AndroidDispatcherFactory, and any failure while
            // building it surfaces as a ServiceConfigurationError.
            return Arrays.asList(
                    new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void putColor(int red, int green, int blue, HashMap colors, String key) {
        // Color.rgb returns an opaque ARGB int, so (255, 0, 0) becomes 0xFFFF0000; a value already
        // stored under the key is overwritten.
        colors.put(key, Color.rgb(red, green, blue));
    }
}
