package com.elvovia.ad.internal.omid;

import android.util.Log;

import androidx.annotation.Nullable;

import config.OmidConfig;
import core.ErrorInfo;
import omidinfo.OmidInfo;
import storage.ResourceStorage;

/**
 * Creates OMID sessions. i is the activation state (2 = activated), read under h; f the OMID
 * config, g the partner object, b the storage holding the OMID script.
 */
public final class b_2 {
    public final ResourceStorage b;
    @Nullable public final Object d;
    @Nullable public final OmidConfig f;
    @Nullable public Object g;
    public final Object h = new Object();
    public int i;

    public b_2(ResourceStorage storage, @Nullable OmidConfig config, @Nullable Object context) {
        this.b = storage;
        this.f = config;
        this.d = context;
    }

    /** Reports a failed session creation; level 1 to 3. */
    public final void a(int level, OmidInfo omidInfo, ErrorInfo errorInfo) {
        Log.w("OmidSession", "level " + level + ": " + errorInfo);
    }
}
