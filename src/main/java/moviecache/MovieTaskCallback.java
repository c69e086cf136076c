/*
 * Handle given to listeners in startCaching, holding only its owning MovieResourceTask.
 */
package moviecache;

public final class MovieTaskCallback implements com.elvovia.ad.internal.http.movcache.MovieCacheTaskHandle {
    public final MovieResourceTask owner;

    public MovieTaskCallback(
            MovieResourceTask owner) {
        this.owner = owner;
    }
}
