package util;

import android.net.Uri;

import config.SdkConfig;

/**
 * Helpers for the ad responses.
 */
public final class AdUtils {

    public static SdkConfig sdkConfig;

    /**
     * The cache path of a remote file: its host and path, without scheme or query, so that each
     * url has its own place.
     */
    public static String toCacheFilePath(String fileUrl) {
        Uri uri = Uri.parse(fileUrl);
        return uri.getHost() + uri.getPath();
    }
}
