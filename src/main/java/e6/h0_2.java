/*
 * Delivers playlist updates to the player. A caller builds a Message with h.obtainMessage and
 * calls b(), which posts the message to a Handler on the player's application looper;
 * handleMessage then acts on it. Only MSG_SET_MEDIA_SOURCES is handled: the a_2 payload's holders
 * are unpacked into MediaSources and given to the ExoPlayer, with or without a start window and
 * position. Any other message code is ignored.
 */
package e6;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * media3's ExoPlayerImplInternal, the player's playback side: h takes its messages; message 17
 * (set media sources) hands the playlist to the player.
 */
public final class h0_2 {
    public static final int MSG_SET_MEDIA_SOURCES = 17;

    @NonNull public final ExoPlayer player;
    @NonNull public final Messages h;

    h0_2(@NonNull ExoPlayer player) {
        this.player = player;
        // The handler uses the application looper, so handleMessage runs on the thread the
        // ExoPlayer must be called on.
        this.h = new Messages(new Handler(player.getApplicationLooper()));
    }

    void handleMessage(int what, Object obj) {
        if (what == MSG_SET_MEDIA_SOURCES) {
            // The cast assumes that message 17 always carries an a_2.
            a_2 message = (a_2) obj;
            List<MediaSource> sources = new ArrayList<>();
            for (x0_2.c_2 holder : message.holders) {
                sources.add(holder.a.source);
            }
            // With no window index, setMediaSources(sources, true) resets playback to the default
            // start position.
            if (message.windowIndex == C.INDEX_UNSET) {
                player.setMediaSources(sources, true);
            } else {
                // Otherwise playback starts at the given window, with the position converted from
                // the microseconds held in a_2 to the milliseconds that ExoPlayer takes.
                player.setMediaSources(sources, message.windowIndex, a6.h0_2.usToMs(message.positionUs));
            }
        }
    }

    /** The HandlerWrapper of the playback side. */
    public final class Messages {
        @NonNull final Handler handler;

        Messages(@NonNull Handler handler) {
            this.handler = handler;
        }

        @NonNull
        public Message obtainMessage(int what, Object obj) {
            // Each call makes a new Message. Nothing is sent until b() is called on it.
            return new Message(what, obj);
        }
    }

    /** A message to the playback side; b() sends it (sendToTarget). */
    public final class Message {
        final int what;
        final Object obj;

        Message(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        public void b() {
            // Posting instead of calling directly runs the update after the current looper task
            // returns, even when b() is called on that same thread.
            h.handler.post(() -> handleMessage(what, obj));
        }
    }

    /** MediaSourceListUpdateMessage: the playlist, its order and where to start (window, µs). */
    public static final class a_2 {
        @NonNull public final ArrayList<x0_2.c_2> holders;
        @NonNull public final d0_2.ShuffleOrder shuffleOrder;
        public final int windowIndex;
        public final long positionUs;

        public a_2(@NonNull ArrayList<x0_2.c_2> holders, @NonNull d0_2.ShuffleOrder shuffleOrder, int windowIndex,
                   long positionUs) {
            this.holders = holders;
            this.shuffleOrder = shuffleOrder;
            this.windowIndex = windowIndex;
            this.positionUs = positionUs;
        }
    }
}
