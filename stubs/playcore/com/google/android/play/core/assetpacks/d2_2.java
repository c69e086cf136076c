// Stands in for an internal class of Play Core's asset-pack delivery (com.google.android.play:
// asset-delivery), whose obfuscated name the app's merged tasks use and which the library does not
// expose: an update its listeners are told of, as f2_2 hands it on.
package com.google.android.play.core.assetpacks;

public final class d2_2 {
    public final Object c;
    public final Object d;
    public final Object b;

    public d2_2(Object c, Object d, Object b) {
        this.c = c;
        this.d = d;
        this.b = b;
    }
}
