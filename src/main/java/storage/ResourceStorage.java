package storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Handler;
import android.os.HandlerThread;

import com.elvovia.ad.internal.cache.CacheEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import adcache.Resource;
import core.Hashing;

/**
 * The ad resources on disk, one file per resource URL (named by its hash), and small text
 * resources (such as the OMID script) in memory.
 */
public final class ResourceStorage {
    @NonNull public final Object lock = new Object();
    @NonNull public final HashMap<String, String> textResources = new HashMap<>();
    @NonNull public final File dir;
    @NonNull public final Handler handler;

    public ResourceStorage(@NonNull File dir) {
        this.dir = dir;
        dir.mkdirs();
        HandlerThread thread = new HandlerThread("ResourceStorage");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @NonNull
    public File fileOf(@NonNull Resource resource) {
        return new File(dir, "res-" + Hashing.hash(resource.url));
    }

    /** The stored file of the resource, or null while it is not stored. Call under lock. */
    @Nullable
    public File lookup(@NonNull Resource resource) {
        File file = fileOf(resource);
        return file.isFile() ? file : null;
    }

    /** Downloads the resource unless stored; returns its file. Runs off the main thread. */
    @NonNull
    public File fetch(@NonNull Resource resource) throws IOException {
        synchronized (lock) {
            File stored = lookup(resource);
            if (stored != null) {
                return stored;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resource.url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + resource.url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            synchronized (lock) {
                File file = fileOf(resource);
                File tmp = new File(dir, file.getName() + ".tmp");
                try (FileOutputStream fos = new FileOutputStream(tmp)) {
                    fos.write(out.toByteArray());
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
                return file;
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The resource's cache entry: the auxiliary downloader writes it, and its complete file is the stored one. */
    @NonNull
    public CacheEntry getCacheItem(@NonNull Resource resource) {
        return new CacheEntry(dir, fileOf(resource).getName(), handler);
    }
}
