/*
 * Holds one cached ad as built from constructor arguments: its identity, format, timing, size,
 * skip and end-card data, tracking URLs, event triggers and resources, plus three mutable fields
 * filled in afterwards. adId, format and key repeat id, type and ccId.value under other names. The
 * static findResource resolves a key in two lookups: keyValues maps the key to an index, and
 * resources is then searched for the ResourceRef carrying that index.
 */
package adcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.view.AdFormat;
import adevent.AdEvent;
import adevent.EventTrigger;
import omidinfo.ExtraData;
import resource.ResourceRef;

public final class AdInfo2 {

    @NonNull public final String id;
    @NonNull public final AdFormat type;
    @NonNull public final String unitId;
    @NonNull public final Long startTimeMs;
    @NonNull public final CcId ccId;
    @NonNull public final Long durationMs;
    @NonNull public final Integer slot;
    @NonNull public final int width;
    @NonNull public final int height;
    @Nullable public final SkipInfo skipInfo;
    @Nullable public final PlayableInfo endCard;
    @NonNull public final int priority;
    @Nullable public final String title;
    @Nullable public final List<String> impressionUrls;
    @Nullable public final List<String> clickUrls;
    public final int status;
    @NonNull public final Resource cover;
    @Nullable public final Resource thumbnail;
    @NonNull public final List<ResourceIndex> keyValues;
    @NonNull public final List<ResourceRef> resources;
    @Nullable public final List<AdEvent> events;
    public final double ratio;
    @Nullable public final Long expiryMs;
    @NonNull public final EventTrigger startEvent;
    @NonNull public final EventTrigger endEvent;
    @Nullable public final List<EventTrigger> progressEvents;
    @Nullable public final ExtraData extra;
    @Nullable public final String adTag;
    @NonNull public final ArrayList<Resource> bonusData;
    // Read by the ad check, the cache and the movie downloads under these names.
    @NonNull public final String adId;
    @NonNull public final AdFormat format;
    @NonNull public final String key;
    // The movie file, its cache mode and prefetch size, set from the ad-check reply.
    @Nullable public Resource resource;
    public int cacheMode;
    @Nullable public Prefetch prefetch;

    /**
     * The parameter order differs from the field order (expiryMs follows cover), so callers must
     * match this signature. Lists are stored as passed, not copied, so later changes by the caller
     * show through here. The raw ArrayList parameters are not element-checked, so their elements
     * must already match the field types.
     */
    public AdInfo2(
        @NonNull String id,
        @NonNull AdFormat type,
        @NonNull String unitId,
        @NonNull Long startTimeMs,
        @NonNull CcId ccId,
        @NonNull Long durationMs,
        @NonNull Integer slot,
        @NonNull int width,
        @NonNull int height,
        @Nullable SkipInfo skipInfo,
        @Nullable PlayableInfo endCard,
        @NonNull int priority,
        @Nullable String title,
        @Nullable ArrayList impressionUrls,
        @Nullable ArrayList clickUrls,
        int status,
        @NonNull Resource cover,
        @Nullable Long expiryMs,
        @Nullable Resource thumbnail,
        @Nullable String cmd,
        @NonNull ArrayList keyValues,
        @NonNull ArrayList resources,
        @Nullable ArrayList events,
        double ratio,
        @NonNull EventTrigger startEvent,
        @NonNull EventTrigger endEvent,
        @Nullable ArrayList progressEvents,
        @Nullable ExtraData extra,
        @Nullable String adTag,
        @NonNull ArrayList bonusData) {
        this.id = id;
        this.type = type;
        this.unitId = unitId;
        this.startTimeMs = startTimeMs;
        this.ccId = ccId;
        this.durationMs = durationMs;
        this.slot = slot;
        this.width = width;
        this.height = height;
        this.skipInfo = skipInfo;
        this.endCard = endCard;
        this.priority = priority;
        this.title = title;
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
        this.status = status;
        this.cover = cover;
        this.expiryMs = expiryMs;
        this.thumbnail = thumbnail;

        this.keyValues = keyValues;
        this.resources = resources;
        this.events = events;
        this.ratio = ratio;
        this.startEvent = startEvent;
        this.endEvent = endEvent;
        this.progressEvents = progressEvents;
        this.extra = extra;
        this.adTag = adTag;
        this.bonusData = bonusData;
        this.adId = id;
        this.format = type;
        // Reads ccId.value, so a null ccId throws NullPointerException during construction.
        this.key = ccId.value;
    }

    /**
     * Find {@link ResourceRef} from {@link AdInfo2} by the key.
     *
     * @param key the key of the resource.
     */
    @Nullable
    public static ResourceRef findResource(@Nullable AdInfo2 adInfo, @Nullable String key) {

        // Either argument being null yields null rather than an exception.
        if (adInfo == null || key == null) {
            return null;
        }

        // Index to the specified key.
        Integer rindex = null;
        // The loop does not stop at the first hit, so with duplicate keys the last one wins:
        // keyValues [("a",1),("a",3)] with key "a" gives index 3.
        for (ResourceIndex resourceRef : adInfo.keyValues) {
            if (key.equals(resourceRef.key)) {
                rindex = resourceRef.value;
            }
        }

        // A key absent from keyValues, or an empty keyValues list, ends the lookup here.
        if (rindex == null) {
            // no data
            return null;
        }

        // specified key match resource.
        for (ResourceRef resourceRef : adInfo.resources) {
            // Returns the first ResourceRef whose index equals rindex, wherever it sits in the
            // list, so index 3 may be found at position 0.
            if (rindex.equals(resourceRef.index)) {
                return resourceRef;
            }
        }
        // The key named an index, but no resource carries it.
        return null;
    }
}
