package com.elvovia.ad.internal.omid;

import omidinfo.OmidInfo;

/** One OMID session: the session, its ad and media events, the OMID info and its creator. */
public final class a_2 {
    public final Object adSession;
    public final Object adEvents;
    public final Object mediaEvents;
    public final OmidInfo omidInfo;
    public final Object context;
    public final b_2 creator;

    public a_2(Object adSession, Object adEvents, Object mediaEvents, OmidInfo omidInfo, Object context, b_2 creator) {
        this.adSession = adSession;
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;
        this.omidInfo = omidInfo;
        this.context = context;
        this.creator = creator;
    }
}
