package com.elvovia.ad.internal;

/** State shared by an ad view and its session: a the session, b attached to a window, c shown. */
public final class o_2 {
    public final Object a;
    public boolean b;
    public boolean c;

    public o_2(Object session) {
        this.a = session;
    }
}
