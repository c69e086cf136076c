/*
 * Runnable that RequestIdGenerator posts to a Handler: it passes the cache's request to the
 * listener's handleMessage, and catches any Throwable, Errors included, reporting it to the
 * cache's onError for that same request as a MOVIE_PARTIAL_CACHE_PREPARE_CALLBACK_ERROR ErrorInfo.
 */
package app.movie.handler;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

import core.ErrorCode;
import core.ErrorInfo;

public final class PrepareTask implements Runnable {
    public final PartialCache cache;
    public final MessageListener handler;


    public PrepareTask(PartialCache partialCache, MessageListener handler) {
        this.cache = partialCache;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            handler.handleMessage(this.cache.request);
        } catch (Throwable t) {

            cache.onError(this.cache.request, new ErrorInfo(ErrorCode.MOVIE_PARTIAL_CACHE_PREPARE_CALLBACK_ERROR, (String) null, t, null));
        }

    }
}
