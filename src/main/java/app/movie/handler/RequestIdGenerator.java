/*
 * Keeps one untyped value whose role depends on the constructor and methods used: a lazily made
 * URL-encoded UUID string, an ArrayList filled by add2 and spread, a Provider wrapped by get, or a
 * partialcache b_2 read by a. Each method casts value to the type it needs and fails on any other
 * type. a equips a LoadRequest with a track reader, buffer and entry, then either records
 * cacheStorage's Integer result on the entry and posts a PrepareTask, or posts a DownloadTask,
 * reporting any failure back to the cache.
 */
package app.movie.handler;

import android.os.Handler;

import com.google.android.play.core.assetpacks.m0_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.UUID;

import ads.MovieRequest;
import callbacks.CallbackAction;
import error.ErrorCode;
import error.ErrorInfo;
import moviecache.DownloadTask;
import moviecache.MovieDownloadManager;
import provider.LazyProvider;
import provider.Provider;
import provider.Providers;
import results.DataBuffer;
import results.HttpResponse;
import results.ListenableResult;

public final class RequestIdGenerator implements com.elvovia.ad.internal.handler.b_2, Provider {
    public Object value;

    /**
     * Kind 4 starts with an empty LinkedHashSet; every other kind leaves value null, and extra is
     * not used.
     */
    public RequestIdGenerator(int kind, int extra) {
        switch (kind) {
            case 2:
            case 3:
            default:
                return;
            case 4:
                this.value = new LinkedHashSet();
        }
    }

    public RequestIdGenerator(Object value) {
        this.value = value;
    }

    public RequestIdGenerator(int capacity) {
        this.value = new ArrayList<>(capacity);
    }

    /**
     * value must be null or a String; once an ID is stored, every later call returns that same ID.
     */
    public final String nextRequestId() {
        if (((String) this.value) == null) {
            String x = null;
            try {
                // A UUID string holds only hex digits and hyphens, which URLEncoder leaves
                // unchanged, so the ID equals the UUID text.
                x = URLEncoder.encode(UUID.randomUUID().toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
            // If encoding threw, x is null and value stays null, so the next call tries again.
            this.value = x;

        }
        return (String) this.value;
    }

    public final void add2(Object item) {
        ((ArrayList) this.value).add(item);
    }

    /**
     * Appends in iteration order and ignores null; anything that is not an Object[], Collection,
     * Iterable or Iterator throws, including primitive arrays such as int[].
     */
    public final void spread(Object items) {
        if (items != null) {
            if (items instanceof Object[]) {
                Object[] array = (Object[]) items;
                if (array.length > 0) {
                    ((ArrayList) this.value).ensureCapacity(((ArrayList) this.value).size() + array.length);
                    Object list = this.value;
                    Collections.addAll((ArrayList) list, (Object[]) array);
                    return;
                }

                return;
            }

            if (items instanceof Collection) {
                Object list = this.value;
                Collection collection = (Collection) items;
                ((ArrayList) list).addAll(collection);
            } else if (items instanceof Iterable) {
                Iterator iterator = ((Iterable) items).iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Object list = this.value;

                    ((ArrayList) list).add(item);
                }
            } else {
                if (!(items instanceof Iterator)) {
                    Class type = items.getClass();

                    throw new UnsupportedOperationException("Don't know how to spread " + type);
                }

                // A bare Iterator is drained, leaving it exhausted for the caller.
                Iterator iterator = (Iterator) items;

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Object list = this.value;
                    ((ArrayList) list).add(item);
                }
            }

        }
    }

    public final int size2() {
        return ((ArrayList) this.value).size();
    }

    public final Object[] toArray2(Object[] array) {
        return ((ArrayList) this.value).toArray(array);
    }

    @Override
    public final Object get() {
        LazyProvider task = Providers.lazy((Provider) this.value);

        return new m0_2(task);
    }

    /**
     * message must be a LoadRequest; its track reader, buffer and entry are replaced on every call
     * before storage is checked.
     */
    @Override
    public final void a(Object message) {
        LoadRequest request = (LoadRequest) message;

        com.elvovia.ad.internal.movie.partialcache.b_2 cache = (com.elvovia.ad.internal.movie.partialcache.b_2) this.value;

        request.trackInfo = new MovieTrackReader(cache.a);
        request.buffer = new DataBuffer();
        MovieRequest ccRequest = cache.c;
        com.elvovia.ad.internal.cache.j_2 cacheStorage = cache.b;
        MovieDownloadManager downloadManager = cache.d;
        com.elvovia.ad.internal.movie.partialcache.a_2 entry = new com.elvovia.ad.internal.movie.partialcache.a_2(cacheStorage, ccRequest, cache);
        request.entry = entry;

        ListenableResult result = null;

        // When d() is true the result of cacheStorage.a() decides the outcome; otherwise a
        // download is posted.
        boolean full = cacheStorage.d();
        if (full) {
            result = cacheStorage.a();
            if (!result.success) {
                // Rebuilt as an HttpResponse failure with the same error so the check at the end
                // reports it.
                result = HttpResponse.failure(result.error);

            } else {
                int range = (Integer) result.value;
                // Zero and above are accepted; e.g. 5000 ends up in i with h at 0, while -1
                // becomes a failure.
                if (0 <= range) {
                    // All three writes happen under entry.a's monitor so a thread holding it sees
                    // them together.
                    synchronized (entry.a) {
                        entry.g = true;
                        entry.h = 0;
                        entry.i = range;
                    }
                    // With no Handler on the cache the PrepareTask is not posted, and success is
                    // still returned.
                    CallbackAction action = new CallbackAction(0);
                    Handler handler = cache.g;
                    if (handler != null) {
                        try {
                            handler.post(new PrepareTask(cache, action));
                        } catch (IllegalStateException ignored) {
                            // The prepared notification is skipped.
                        }
                    }

                    result = HttpResponse.success();

                } else {
                    // The message formats the ccId, a requested offset of 0 and the negative
                    // value.
                    result = HttpResponse.failure(new ErrorInfo(ErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_FULL_CACHED, String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d", ccRequest.ad.creative.getCcId(), 0, range), null, null));
                }
            }
        } else {
            synchronized (entry.a) {
                entry.h = 0;
            }

            // The DownloadTask runs later on the manager's handler, so success here only means it
            // was posted.
            downloadManager.handler.post(new DownloadTask(downloadManager, ccRequest, entry));
            result = HttpResponse.success();
        }

        // Only the d() true path can fail; the error goes to cache.a along with the request.
        if (!result.success) {
            cache.a(request, result.error);
        }
    }
}
