/*
 * Wraps a prepared ad in the shape its view reads: the ad info, the creative's format and
 * resource, and two settings. Everything is fixed at construction from the prepared ad and the two
 * values passed in.
 */
package model;

import ad.view.AdFormat;
import adcache.AdInfo2;
import adcache.Resource;
import prepare.PreparedAd;

/** A prepared ad as its view uses it. */
public final class AdResponse {
    public static final class Creative {
        public final AdFormat type;
        public final Resource resource;

        Creative(AdFormat type, Resource resource) {
            this.type = type;
            this.resource = resource;
        }
    }

    public static final class Settings {
        public final boolean useRatio;

        Settings(boolean useRatio) {
            this.useRatio = useRatio;
        }
    }

    public static final class Viewability {
        public final double bonusRatio;

        Viewability(double bonusRatio) {
            this.bonusRatio = bonusRatio;
        }
    }

    public final PreparedAd preparedAd;
    public final AdInfo2 adInfo;
    public final Creative creative;
    public final Settings settings;
    public final Viewability viewability;

    public AdResponse(PreparedAd preparedAd, boolean useRatio, double bonusRatio) {
        this.preparedAd = preparedAd;
        // preparedAd and its adPreparation are read here, so neither can be null.
        this.adInfo = preparedAd.adPreparation.adInfo;
        // The creative takes the primary resource when it is not null and falls back to the
        // secondary one otherwise.
        this.creative = new Creative(adInfo.type, preparedAd.resourceRef.primaryResource != null
                ? preparedAd.resourceRef.primaryResource : preparedAd.resourceRef.secondaryResource);
        this.settings = new Settings(useRatio);
        this.viewability = new Viewability(bonusRatio);
    }
}
