/*
 * Handles the HTTP result of a configuration request and hands control back to
 * CloudConfigManager.fetch on every path, with the parsed config on success or an empty value on
 * failure. The stored URL is passed through unchanged, so the re-entered fetch issues no further
 * request and either delivers the config or reads the disk cache.
 */
package app.cloudconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import cache.CacheEntry;
import cache.CacheStorage;
import http.HttpCallback;
import http.HttpResponse;
import jsonutils.JsonUtils;
import logging.Logger;
import util.Optional;

public final class ConfigFetchCallback implements HttpCallback {

    @NonNull
    public final CloudConfigManager fetcher;

    @NonNull
    public final String url;

    @Nullable
    public final ConfigCallback callback;

    public ConfigFetchCallback(@NonNull final CloudConfigManager fetcher,
                        @NonNull final String url,
                        @Nullable final ConfigCallback callback) {
        this.fetcher = fetcher;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onFailure(@NonNull final String s) {
        Logger.log("Failed to request: " + s);

        // The empty value sends fetch to the disk cache.
        CloudConfigManager.fetch(this.fetcher, this.url, Optional.empty(), this.callback);
    }

    @Override
    public final void onResponse(@Nullable final HttpResponse response) {
        final ConfigCallback cb = this.callback;
        final String url = this.url;
        final CloudConfigManager fetcher = this.fetcher;
        try {
            if(response == null) {
                throw new Exception("response is null.");
            }

            // Only 200 counts as success; any other code takes the same fallback as a network
            // error.
            if(response.statusCode != 200) {
                throw new Exception("statusCode is not 200: " + response.statusCode);
            }

            if(response.body == null) {
                throw new Exception("response body is null.");
            }

            final JSONObject json = JsonUtils.parseObject(response.body.text());
            json.toString(4);
            Logger.debug();

            final CloudConfig config = new CloudConfig(json);
            // Kept in memory on the shared manager as well as on disk.
            fetcher.cached = new Optional<>(config);
            // The entry stores config.toJson() rather than the raw body, so only the kept fields
            // are cached and the text parses back with the same constructor; the lifetime is
            // 24*60*60*30 = 2,592,000.
            final CacheEntry cache = new CacheEntry(
                    config.toJson().toString(),
                    ((24 * 60 * 60) * 30) // 30d
            );
            try {
                final CacheStorage storage = fetcher.cacheStore.get();
                storage.put(cache, "jp.obnotia.vamp.CloudConfig");
            } catch(final Exception e) {
                Logger.log("Failed to create a cache: " + e);
            }

            Logger.log("Fetched the cloud configuration.");
            config.toString();
            Logger.debug();

            CloudConfigManager.fetch(fetcher, url, new Optional<>(config), cb);
        } catch(final Exception e) {
            Logger.log(e.getMessage());
            // Invalid JSON, a rejected config or any failed check above falls back to the cache
            // through an empty value.
            CloudConfigManager.fetch(fetcher, url, Optional.empty(), cb);
        }
    }
}
