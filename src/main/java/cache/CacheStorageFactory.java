/*
 * A lazily created process-wide instance stores each CacheEntry as a small JSON object in a file
 * named by its key under cache-storage. The value is written as a string and expiresAtMs as a
 * long. get and put are synchronized on the instance, so reads and writes within the process don't
 * interleave.
 */
package cache;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app's cache storage: one JSON file per key in its own folder of the files dir. */
public final class CacheStorageFactory implements CacheStorage {
    private static CacheStorageFactory instance;

    private final File dir;

    private CacheStorageFactory(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheStorageFactory getInstance(Context context) throws CacheException {
        if (instance == null) {
            File dir = new File(context.getFilesDir(), "cache-storage");
            // Creation fails only when the folder is absent and mkdirs fails. A failed attempt
            // leaves instance null, so a later call tries again.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new CacheException("cannot create " + dir, null);
            }
            instance = new CacheStorageFactory(dir);
        }
        return instance;
    }

    @Nullable
    @Override
    public synchronized CacheEntry get(String key) throws CacheException {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // The value always comes back as a String, because put wrote String.valueOf of it; for
            // example, an Integer 5 returns as "5".
            return new CacheEntry(json.getString("value"), json.getLong("expiresAtMs"));
        } catch (IOException | JSONException e) {
            throw new CacheException("cannot read " + key, e);
        }
    }

    @Override
    public synchronized void put(CacheEntry entry, String key) throws CacheException {
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(new JSONObject().put("value", String.valueOf(entry.value)).put("expiresAtMs", entry.expiresAtMs)
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new CacheException("cannot write " + key, e);
        }
    }
}
