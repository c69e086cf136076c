package com.elvovia.ad.internal.movie.partialcache;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.MoviePlayer;

import app.movie.handler.LoadRequest;
import app.movie.handler.MovieTrackReader;
import app.movie.handler.PrepareTask;
import core.ErrorInfo;
import core.Logger;
import io.ByteBufferChain;

/**
 * The load side of a movie player: reads the cached file on its handler's thread, parses it and
 * queues the samples for the player.
 */
public final class PartialCache {
    @Nullable public Handler handler;
    @Nullable public LoadRequest request;
    @NonNull public final Object player;

    public PartialCache(@NonNull Handler handler, @NonNull MoviePlayer player) {
        this.handler = handler;
        this.player = player;
    }

    /** Starts reading the movie cache entry; returns the partial-cache entry its download feeds. */
    @NonNull
    public CacheEntry load(@NonNull com.elvovia.ad.internal.cache.CacheEntry movieCacheEntry) {
        LoadRequest load = new LoadRequest();
        load.trackInfo = new MovieTrackReader(new Logger());
        load.buffer = new ByteBufferChain();
        load.entry = new CacheEntry(movieCacheEntry, this);
        request = load;
        load.entry.resume(0);
        return load.entry;
    }

    /** Runs listener on the load thread with the current request; a throw fails the load. */
    public void post(@NonNull MessageListener listener) {
        Handler h = handler;
        if (h != null) {
            h.post(new PrepareTask(this, listener));
        }
    }

    /** Resumes a paused load from the bytes already appended. */
    public void resume() {
        post(message -> {
            LoadRequest load = (LoadRequest) message;
            if (load.state != 3) {
                load.entry.resume(load.buffer.limit);
            }
        });
    }

    public void onError(@NonNull LoadRequest load, @NonNull ErrorInfo error) {
        load.state = 3;
        ((MoviePlayer) player).onError(error);
    }
}
