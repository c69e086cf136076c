/*
 * Drops every cached ad that references a given resource in its bonusData. A first snapshot, read
 * under the state lock, only yields the matching ccIds; a second locked block rebuilds ads and
 * ccMap from the then-current snapshot, installs and persists a new snapshot stamped with the
 * current time, and fetches the listeners. Listeners are called after the lock is released, and
 * each removed ad's stored response file is deleted last.
 */
package ad.view;

import androidx.annotation.NonNull;

import adcache.AdInfo2;
import adcache.AdScore;
import adcache.CcId;
import adcache.Resource;
import cache.CacheSnapshot;
import cache.CacheStore;
import com.elvovia.ad.internal.cache.q_2;
import core.CacheContents;
import meta.CacheMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheEntryRemover {
    @NonNull
    public final CacheStore cacheStore;

    public CacheEntryRemover(@NonNull CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public final void removeEntries(Resource imageId) {
        CacheSnapshot cacheSnapshot;
        synchronized (cacheStore.state.lock) {
            cacheSnapshot = cacheStore.state.snapshot;
        }

        // collect the ads that use the given resource
        ArrayList<CcId> ccIdsToRemove = new ArrayList<>();
        // The break lists an ad once even if several of its resources match.
        for (AdInfo2 adInfo : cacheSnapshot.contents.ads) {
            for (Resource resId : adInfo.bonusData) {
                if (!resId.equals(imageId)) {
                    continue;
                }
                ccIdsToRemove.add(adInfo.ccId);
                break;
            }
        }
        // do the pruning of invalid images
        ArrayList<AdInfo2> removedAds = new ArrayList<>();
        CacheSnapshot snapshot;
        CacheMeta originalMeta;
        CacheSnapshot newSnapshot;
        List<q_2> listeners;

        // The snapshot is read again under this lock, so removal applies to the current snapshot
        // rather than the one scanned; only ads still present with a collected ccId are removed.
        synchronized (cacheStore.state.lock) {
            // current cache state
            snapshot = cacheStore.state.snapshot;
            // ads
            ArrayList<AdInfo2> newAds = new ArrayList<>(snapshot.contents.ads);
            // ccmap
            Map<CcId, AdInfo2> newCcMap = new HashMap<>(snapshot.contents.ccMap);
            removedAds.clear();
            for (AdInfo2 ad : newAds) {
                if (ccIdsToRemove.contains(ad.ccId)) {
                    removedAds.add(ad);
                }
            }
            newAds.removeAll(removedAds);
            // The ccMap entries go too, while the scores map is passed on unchanged.
            for (CcId ccId : ccIdsToRemove) {
                newCcMap.remove(ccId);
            }
            // scores
            Map<String, List<AdScore>> newScores = snapshot.contents.scores;
            // put them together
            CacheContents newContents = new CacheContents(newAds, newCcMap, newScores);
            // put it into a new cache snapshot
            originalMeta = snapshot.meta;
            long currentTs = System.currentTimeMillis();
            // Install and save both happen inside the lock, so the persisted order matches the
            // installed order.
            newSnapshot = new CacheSnapshot(newContents, originalMeta, currentTs);
            // install the new cache snapshot
            cacheStore.state.snapshot = newSnapshot;
            // save the new snapshot
            cacheStore.state.persister.save(newSnapshot);
            // get listeners
            listeners = cacheStore.state.listeners.getAll();
        }
        if (newSnapshot != snapshot) {
            // new cache snapshot installed, notify the listeners
            for (q_2 listener : listeners) {
                listener.a(newSnapshot);
            }
        }
        // remove the stored responses of the removed ads
        for (AdInfo2 invalidAd : removedAds) {
            // Response files are named by ad key, e.g. key abc maps to abc.response.json.
            cacheStore.responseFileStore.remove(invalidAd.key + ".response.json");
        }
    }
}
