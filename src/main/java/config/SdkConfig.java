package config;

/** The SDK configuration; only the movie cache part is read here. */
public final class SdkConfig {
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
