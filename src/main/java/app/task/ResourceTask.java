/*
 * Runs one of three actions, chosen by kind. Kind 0 creates a request for each ad in a list, built
 * with the value 1, appends each one to the slow queue's ready list, and wakes the manager once if
 * at least one was created. Kind 1 hands a movie player's state to a message listener and turns
 * any Throwable into a player error. The constructor taking f2_2 and d2_2 sets kind 2, which calls
 * the callback's a.a with three fields of the update.
 */
package app.task;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.google.android.play.core.assetpacks.d2_2;
import com.google.android.play.core.assetpacks.f2_2;

import java.util.List;

import app.ad.BaseAdInfo;
import app.download.DownloadRequester;
import core.ErrorCode;
import core.ErrorInfo;

public final class ResourceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResourceTask(int kind, Object target, Object payload) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager = (AuxiliaryResourceDownloadManager) this.target;
                final List<BaseAdInfo> list = (List<BaseAdInfo>) this.payload;
                // The flag records whether anything was queued, so resumeOrStop is skipped when
                // the list is empty or every createRequest call returned null.
                boolean b = false;
                for (final BaseAdInfo baseAdInfo : list) {
                    final ResourceRequest request = AuxiliaryResourceDownloadManager.createRequest(auxiliaryResourceDownloadManager, new DownloadRequester(baseAdInfo, null, 1));
                    if (request == null) {
                        continue;
                    }
                    auxiliaryResourceDownloadManager.slowQueue.readyRequests.addLast(request);
                    b = true;
                }
                if (b) {
                    AuxiliaryResourceDownloadManager.resumeOrStop((AuxiliaryResourceDownloadManager)this.target);
                    return;
                }
                return;
            }
            case 1: {
                // Any Throwable from the listener, Errors included, is caught below and reported
                // to the player as an uncaught-exception error instead of escaping the task.
                try {
                    ((MessageListener)this.payload).handle(((MoviePlayer)this.target).state);
                    return;
                }
                catch (Throwable t) {
                    ((MoviePlayer) this.target).onError(new ErrorInfo(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, t, null));
                    return;
                }
            }
            default: {
                final f2_2 callback = (f2_2) this.payload;
                final d2_2 update = (d2_2) this.target;
                callback.a.a(update.c, update.d, update.b);
                return;
            }
        }
    }

    /**
     * The callback goes into payload and the update into target, matching the casts in the default
     * branch of run.
     */
    public ResourceTask(f2_2 callback, d2_2 update) {
        super();
        this.kind = 2;
        this.payload = callback;
        this.target = update;
    }
}
