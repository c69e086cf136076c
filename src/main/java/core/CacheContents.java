/*
 * Bundles the cached ads with a lookup of ads by CcId and a map from strings to lists of AdScore.
 * The constructor stores the given collections as they are, without copying them.
 */
package core;

import java.util.List;
import java.util.Map;

import adcache.AdInfo2;
import adcache.AdScore;
import adcache.CcId;

/** The cached ads, their ccId index and scores. */
public final class CacheContents {
    public final List<AdInfo2> ads;
    public final Map<CcId, AdInfo2> ccMap;
    public final Map<String, List<AdScore>> scores;

    public CacheContents(List<AdInfo2> ads, Map<CcId, AdInfo2> ccMap, Map<String, List<AdScore>> scores) {
        this.ads = ads;
        this.ccMap = ccMap;
        this.scores = scores;
    }
}
