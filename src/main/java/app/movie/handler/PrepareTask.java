package app.movie.handler;

import error.ErrorCode;
import error.ErrorInfo;

public final class PrepareTask implements Runnable {
    public final com.elvovia.ad.internal.movie.partialcache.b_2 cache;
    public final com.elvovia.ad.internal.handler.b_2 handler;


    public PrepareTask(com.elvovia.ad.internal.movie.partialcache.b_2 partialCache, com.elvovia.ad.internal.handler.b_2 handler) {
        this.cache = partialCache;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            handler.a(this.cache.h);
        } catch (Throwable t) {

            cache.a(this.cache.h, new ErrorInfo(ErrorCode.MOVIE_PARTIAL_CACHE_PREPARE_CALLBACK_ERROR, (String) null, t, null));
        }

    }
}
