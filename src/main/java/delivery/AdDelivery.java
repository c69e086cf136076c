package delivery;

import androidx.annotation.NonNull;

import moviecache.AdInfo2;

/** One delivery of an ad: the ad it delivers. */
public final class AdDelivery {
    @NonNull public final AdInfo2 adInfo;

    public AdDelivery(@NonNull AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }
}
