// Stands in for an internal class of Play Core's asset-pack delivery (com.google.android.play:
// asset-delivery), whose obfuscated name the app's merged tasks use and which the library does not
// expose: a listener registration, a the listener that hears d2_2's values.
package com.google.android.play.core.assetpacks;

public final class f2_2 {
    public final Listener a;

    public f2_2(Listener a) {
        this.a = a;
    }

    public interface Listener {
        void a(Object c, Object d, Object b);
    }
}
