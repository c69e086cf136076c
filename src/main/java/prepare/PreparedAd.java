/*
 * Bundles in one holder, set once by the constructor, every piece that showing an ad reads. The
 * configs and slot share their types with LoadRequest, and the preparation is the type that
 * AdPreparer returns.
 */
package prepare;

import cache.ResourceSnapshot;
import config.AdConfig;
import config.SessionConfig;
import player.PlayerType;
import resource.ResourceRef;

/** An ad ready to be shown: its preparation, configs, slot resource, cache status, player and OMID session. */
public final class PreparedAd {
    public final AdPreparation adPreparation;
    public final AdConfig adConfig;
    public final SessionConfig sessionConfig;
    public final ResourceRef resourceRef;
    public final SlotInfo slot;
    public final ResourceSnapshot cachedStatus;
    public final PlayerType playerType;
    public final com.elvovia.ad.internal.omid.a_2 omidSession;

    /**
     * Stores each argument as given, with no null check or copy, so a nullable resource or session
     * passed in stays null here.
     */
    public PreparedAd(AdPreparation adPreparation, AdConfig adConfig, SessionConfig sessionConfig, ResourceRef resourceRef,
                      SlotInfo slot, ResourceSnapshot cachedStatus, PlayerType playerType,
                      com.elvovia.ad.internal.omid.a_2 omidSession) {
        this.adPreparation = adPreparation;
        this.adConfig = adConfig;
        this.sessionConfig = sessionConfig;
        this.resourceRef = resourceRef;
        this.slot = slot;
        this.cachedStatus = cachedStatus;
        this.playerType = playerType;
        this.omidSession = omidSession;
    }
}
