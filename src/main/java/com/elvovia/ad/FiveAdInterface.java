package com.elvovia.ad;

import ad.view.FiveAdState;

/** A FiveAd ad unit as its listeners see it. */
public interface FiveAdInterface {
    String getSlotId();

    FiveAdState getState();
}
