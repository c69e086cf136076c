package com.elvovia.ad.internal.beacon;

import androidx.annotation.NonNull;

import beaconconfig.BeaconState;

/** A beacon of the ad: fired once; type 1 beacons measure play time while measuring is set. */
public final class BeaconEvent {
    @NonNull public final BeaconState beaconState;
    public boolean fired;
    public boolean measuring;
    public long elapsedTime;

    public BeaconEvent(@NonNull BeaconState beaconState) {
        this.beaconState = beaconState;
    }
}
