/*
 * Stores and finds downloaded animation files in the cache directory supplied by the provider,
 * naming each file after its URL. writeStream saves a stream under a temporary name, with ".temp"
 * placed before the extension, while cacheFileName probes only the final names for JSON, then ZIP,
 * then GZIP and returns the first one that exists. Both go through cacheDir on every call, so the
 * directory is recreated whenever it is missing.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;

public final class NetworkCache {
    @NonNull
    public final LottieNetworkCacheProvider contextHolder;

    public NetworkCache(@NonNull LottieNetworkCacheProvider contextHolder) {
        this.contextHolder = contextHolder;
    }

    /** Builds the cache file name; names that would be too long are replaced by their MD5 hex digest. */
    public static String filenameForUrl(String str, FileExtension format, boolean z) {
        String str2;
        String str3 = format.extension;
        if (z) {
            str3 = ".temp" + str3;
        }
        String replaceAll = str.replaceAll("\\W+", "");
        // With the 13-character "lottie_cache_" prefix, a limit of 242 keeps the whole name within
        // 255 characters; with a five-character extension, the stripped URL may be up to 237
        // characters before it is hashed.
        int length = 242 - str3.length();
        if (replaceAll.length() > length) {
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e2) {
                // If MD5 is unavailable, the name is cut to the length limit instead of being
                // hashed.
                str2 = replaceAll.substring(0, length);
                return "lottie_cache_" + str2 + str3;
            }
            byte[] digest = instance.digest(replaceAll.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte becomes two lowercase hex digits, so MD5's 16 bytes give a
                // 32-character name.
                sb.append(String.format("%02x", Byte.valueOf(b)));
            }
            str2 = sb.toString();
            return "lottie_cache_" + str2 + str3;
        }
        str2 = replaceAll;
        return "lottie_cache_" + str2 + str3;
    }

    @Nullable
    public final File cacheFileName(String str) throws FileNotFoundException {
        // Only final names, built with the temp flag false, are probed, so a file still carrying
        // the ".temp" marker is never returned.
        File file = new File(cacheDir(), filenameForUrl(str, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(cacheDir(), filenameForUrl(str, FileExtension.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(cacheDir(), filenameForUrl(str, FileExtension.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    public final File cacheDir() {
        File file = this.contextHolder.getCacheDir();
        // A plain file sitting at the cache path is deleted so that the directory can be created
        // in its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File writeStream(String str, InputStream inputStream, FileExtension format) throws IOException {
        // The temporary name keeps a partly written file from matching cacheFileName's lookups
        // while the copy is running.
        String a2 = filenameForUrl(str, format, true);
        File file = new File(cacheDir(), a2);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Copies in 1 KB chunks until read returns -1, then flushes and returns the file;
                // the finally blocks close both streams even when a read or write throws.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.flush();
                        return file;
                    }
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }
}
