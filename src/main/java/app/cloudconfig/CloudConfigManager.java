/*
 * Delivers the cloud configuration through a callback, downloading it over HTTP and falling back
 * to a disk cache. getInstance builds one shared manager from the app context. fetch, given the
 * primary URL and no cached value, requests the secondary URL through a ConfigFetchCallback, which
 * parses the response and calls fetch again with the outcome. That second call takes the else
 * branch: a present config goes straight to the callback, and an absent one is looked up in cache
 * storage under a fixed key.
 */
package app.cloudconfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import cache.CacheEntry;
import cache.CacheException;
import cache.CacheStorage;
import cache.CacheStorageFactory;
import http.HttpCallback;
import http.HttpClient;
import http.HttpClientFactory;
import http.HttpRequester;
import jsonutils.JsonUtils;
import logging.Logger;
import util.Optional;

public final class CloudConfigManager implements ConfigSource {

    /**
     * Shared manager, created on the first getInstance call under the class lock.
     */
    public static CloudConfigManager instance;

    @NonNull
    public Optional<CloudConfig> cached = Optional.empty();

    @NonNull
    public final HttpClient client;

    @NonNull
    public final Optional<CacheStorage> cacheStore;

    public CloudConfigManager(@NonNull final HttpClient client, @NonNull final Optional<CacheStorage> cacheStore) {
        this.client = client;
        this.cacheStore = cacheStore;
    }

    public static synchronized CloudConfigManager getInstance(@NonNull final Context context) {
        if(CloudConfigManager.instance == null) {
            CacheStorageFactory storage;
            try {
                storage = CacheStorageFactory.getInstance(context);
            } catch(final CacheException ignored) {
                // A failing cache factory does not stop the manager being built; it holds an
                // Optional over null, and fetch catches Optional.UnavailableException around its
                // store lookup.
                storage = null;
            }
            final Optional<CacheStorage> optCacheStore = new Optional<>(storage);
            CloudConfigManager.instance = new CloudConfigManager(HttpClientFactory.create(), optCacheStore);
        }

        return CloudConfigManager.instance;
    }

    public static void fetch(
            @NonNull final CloudConfigManager fetcher,
            @NonNull final String url,
            @NonNull final Optional<CloudConfig> cached,
            @Nullable final ConfigCallback callback) {
        // Without a result from the primary host, request the secondary host.
        final boolean requestFirst = cached.value == null
                && "https://d2dylwb3shzel1.cloudfront.net/config.json".equals(url);

        if(requestFirst) {
            Logger.debug();
            Logger.log("Fetch the cloud configuration.");
            Logger.debug();

            final String secondaryUrl = "https://gcp-cdn.vampapi.com/config.json";
            final HttpCallback cb = new ConfigFetchCallback(fetcher, secondaryUrl, callback);
            ((HttpRequester) fetcher.client).request(secondaryUrl, cb);
        } else {
            Optional<CloudConfig> c = cached;
            if(!c.isPresent()) {
                try {
                    final CacheStorage storage = fetcher.cacheStore.get();
                    final CacheEntry cache = storage.get("jp.obnotia.vamp.CloudConfig");
                    if(cache != null && cache.isValid()) {
                        final JSONObject json = JsonUtils.parseObject(cache.value.toString());
                        final CloudConfig config = new CloudConfig(json);

                        Logger.log("Use the cloud config file cache.");
                        c = new Optional<>(config);
                    } else {
                        // An absent or invalid entry yields an empty result, not an error.
                        c = Optional.empty();
                    }
                } catch(final CacheException | Optional.UnavailableException | CloudConfig.ConfigException ignored) {
                    // A store error, or a cached entry that no longer builds a CloudConfig, also
                    // yields empty, so a non-null callback still receives a result.
                    c = Optional.empty();
                }
            }

            if(callback != null) {
                callback.onResult(c);
            }
        }
    }
}
