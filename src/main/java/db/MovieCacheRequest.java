package db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adcache.AdInfo2;
import app.ad.BaseAdInfo;

/**
 * A request to cache an ad's movie, with its priority (1 lowest to 3 highest). It stays active
 * until the ad no longer needs it.
 */
public class MovieCacheRequest {
    @Nullable public final Object owner;
    @NonNull public final BaseAdInfo delivery;
    public final int priority;
    public volatile boolean active = true;

    public MovieCacheRequest(@Nullable Object owner, @NonNull BaseAdInfo delivery, int priority) {
        this.owner = owner;
        this.delivery = delivery;
        this.priority = priority;
    }

    public boolean isActive() {
        return active;
    }

    @Nullable
    public AdInfo2 getAdInfo() {
        return delivery.adInfo;
    }
}
