// Stands in for an internal class of Play Core's asset-pack delivery (com.google.android.play:
// asset-delivery), whose obfuscated name the app's merged tasks use and which the library does not
// expose: an update its listeners are told of, as o2_2 hands it on.
package com.google.android.play.core.assetpacks;

public final class n2_2 {
    public final Object d;
    public final Object e;
    public final Object b;

    public n2_2(Object d, Object e, Object b) {
        this.d = d;
        this.e = e;
        this.b = b;
    }
}
