package config;

import report.SdkErrorReporter;

/**
 * The SDK configuration shared by the SDK's parts: where errors are reported, and the movie cache's
 * settings.
 */
public final class SdkConfig {

    /** The configuration the parsed ad responses report their errors through. */
    public static final SdkConfig instance = new SdkConfig(null);

    /**
     * Where SDK errors are reported; repointed by each parsed ad response.
     */
    public SdkErrorReporter errorReporter;

    public final MovieCacheConfig movieCacheConfig;

    public SdkConfig(MovieCacheConfig movieCacheConfig) {
        this.movieCacheConfig = movieCacheConfig;
    }

    public static final class MovieCacheConfig {
        /** Bytes fetched per request by a download that is not high priority. */
        public final int bufferSize;

        public MovieCacheConfig(int bufferSize) {
            this.bufferSize = bufferSize;
        }
    }
}
