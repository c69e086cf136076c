package playertasks;

import android.os.SystemClock;

import com.elvovia.ad.internal.movie.MoviePlayer;

import core.ErrorCode;
import core.ErrorInfo;

/**
 * Checks a stall against its deadline every 500 ms while the stall lasts (its token is cleared on
 * recovery); past the deadline the player fails with a stall timeout.
 */
public final class StallCheckRunnable implements Runnable {
    public final MoviePlayer player;
    public final int kind;

    public StallCheckRunnable(MoviePlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object token = player.stallToken;
        if (token == null) {
            return;
        }
        if (SystemClock.uptimeMillis() > player.stallDeadlineMs) {
            player.onError(new ErrorInfo(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, null, null, null));
        } else {
            player.stallHandler.postAtTime(this, token, SystemClock.uptimeMillis() + 500L);
        }
    }
}
