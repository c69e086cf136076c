package com.elvovia.ad.internal.movie;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.movie.partialcache.PlaybackClock;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioCache;
import com.elvovia.ad.internal.movie.partialcache.video.VideoCache;

import com.elvovia.ad.internal.movie.partialcache.CacheEntry;

import prepare.AdPreparation;
import moviecache.DownloadTask;
import moviecache.MovieDownloadManager;

import adcache.PlayableInfo;
import app.movie.handler.FrameTimestamp;
import app.movie.handler.LoadRequest;
import app.task.ResourceTask;
import app.movie.handler.ResetHandler;
import app.movie.handler.StreamState;
import audio.ChunkQueue;
import core.ErrorInfo;
import videotrack.VideoSegmentBounds;

/**
 * The partial-cache movie player (MediaCodec video, AudioTrack audio). Its state lives on one
 * thread: listeners posted with post() run there with the StreamState. Phases: WAITING_METADATA →
 * (formats) REQUESTING_SURFACE_FOR_FIRST_FRAME → FIRST_FRAME_RENDERING → PAUSE (host init); start():
 * REQUESTING_SURFACE_FOR_PLAYING → VIDEO_PREPARING → AUDIO_PREPARING → PLAYING ⇄ STALL → COMPLETE;
 * ERROR on any failure. Positions are in µs.
 */
public final class MoviePlayer {
    public enum PlayerPhase {
        WAITING_METADATA, REQUESTING_SURFACE_FOR_FIRST_FRAME, FIRST_FRAME_RENDERING, PAUSE,
        REQUESTING_SURFACE_FOR_PLAYING, VIDEO_PREPARING, AUDIO_PREPARING, PLAYING, STALL, STALL_PAUSE,
        COMPLETE, ERROR
    }

    /** An error to pass to the host, with the player it came from. */
    public static final class PlayerErrorHandler {
        public final MoviePlayer player;
        public final ErrorInfo error;

        public PlayerErrorHandler(MoviePlayer player, ErrorInfo error) {
            this.player = player;
            this.error = error;
        }
    }

    /** Loading pauses above this many queued frames per track (AppendDataHandler) and resumes below. */
    static final int RESUME_FRAMES = 25;
    /** Frames are taken from the load queues up to this far (µs) ahead of the position. */
    static final long LOOKAHEAD_US = 1000000L;

    @NonNull public volatile PlayerPhase phase = PlayerPhase.WAITING_METADATA;
    @NonNull public final Handler playerHandler;
    @NonNull public final Handler handler;
    @NonNull public final Handler stallHandler;
    @NonNull public final Object host;
    @NonNull public final MovieView view;
    @NonNull public final MovieView surfaceRequester;
    @NonNull public final PartialCache partialCache;
    @NonNull public final StreamState state;
    @NonNull public final ChunkQueue chunkQueue;
    @NonNull public final VideoSegmentBounds segmentBounds;
    @NonNull public final PlaybackClock clock;
    @NonNull public final AudioCache audioCache;
    @NonNull public final VideoCache videoCache;
    @Nullable public final PlayableInfo playableInfo;
    public long offsetMs;
    @Nullable public Object stallToken;
    public long stallDeadlineMs;
    @Nullable Surface surface;

    /**
     * @param looper the player's thread; decoding and loading run there too
     * @param handler the host's thread, for the Player*Runnable calls into host
     * @param host the MediaPlayerController
     * @param audioAvailable whether the movie's sound may be played
     */
    public MoviePlayer(@NonNull Looper looper, @NonNull Handler handler, @NonNull Object host,
                       @NonNull MovieView view, @Nullable PlayableInfo playableInfo, boolean audioAvailable) {
        this.playerHandler = new Handler(looper);
        this.stallHandler = playerHandler;
        this.handler = handler;
        this.host = host;
        this.view = view;
        this.surfaceRequester = view;
        view.player = this;
        this.playableInfo = playableInfo;
        this.chunkQueue = new ChunkQueue();
        this.segmentBounds = new VideoSegmentBounds();
        this.state = new StreamState(chunkQueue, segmentBounds);
        state.audioAvailable = audioAvailable;
        this.clock = new PlaybackClock(this);
        this.audioCache = new AudioCache(playerHandler, this);
        this.videoCache = new VideoCache(playerHandler, this);
        this.partialCache = new PartialCache(playerHandler, this);
    }

    /**
     * Loads the ad's movie from the movie cache, downloading the rest first if the entry is not
     * complete; the first frame shows once the movie box is parsed.
     */
    public void prepare(@NonNull MovieDownloadManager downloads, @NonNull AdPreparation ad) {
        playerHandler.post(() -> {
            com.elvovia.ad.internal.cache.CacheEntry cached = downloads.cacheStorage.getEntry(ad.adInfo.resource);
            CacheEntry entry = partialCache.load(cached);
            if (!cached.isComplete()) {
                downloads.handler.post(new DownloadTask(downloads, ad, entry));
            }
        });
    }

    /** Plays from the paused position. */
    public void start() {
        post(message -> {
            if (phase == PlayerPhase.PAUSE) {
                phase = PlayerPhase.REQUESTING_SURFACE_FOR_PLAYING;
                surfaceRequester.request();
                handler.post(new PlayerResumeRunnable(this));
            }
        });
    }

    public void onSurfaceReady(@Nullable Surface surface) {
        post(message -> {
            this.surface = surface;
            if (phase == PlayerPhase.REQUESTING_SURFACE_FOR_FIRST_FRAME) {
                phase = PlayerPhase.FIRST_FRAME_RENDERING;
            } else if (phase == PlayerPhase.REQUESTING_SURFACE_FOR_PLAYING) {
                phase = PlayerPhase.VIDEO_PREPARING;
            } else {
                return;
            }
            if (state.videoCache != null) {
                state.videoCache.start(surface, state.position, segmentBounds.timestamps);
            }
        });
    }

    public void post(@NonNull MessageListener listener) {
        playerHandler.post(new ResourceTask(1, this, listener));
    }

    /**
     * Takes the frames loaded so far into the player and returns whether they cover positionUs.
     * Video frames are kept from the last sync frame at or before the position on.
     */
    public boolean advanceTo(long positionUs) {
        LoadRequest load = partialCache.request;
        if (load == null) {
            return false;
        }
        long until = positionUs + LOOKAHEAD_US;
        int videoLeft;
        synchronized (load.videoLock) {
            while (!load.videoQueue.isEmpty() && load.videoQueue.peekFirst().presentationTimeUs <= until) {
                FrameTimestamp frame = load.videoQueue.pollFirst();
                segmentBounds.timestamps.add(frame);
                segmentBounds.endTimestamp = frame.presentationTimeUs;
                segmentBounds.bounded |= frame.last;
                if (state.videoCache != null && state.videoCache.state != 1) {
                    state.videoCache.addFrame(frame);
                }
            }
            videoLeft = load.videoQueue.size();
        }
        for (FrameTimestamp frame : segmentBounds.timestamps) {
            if ((frame.flags & 1) != 0 && frame.presentationTimeUs <= positionUs) {
                segmentBounds.boundary = frame.presentationTimeUs;
            }
        }
        int audioLeft;
        synchronized (load.audioLock) {
            while (chunkQueue.accepting && !load.audioQueue.isEmpty()
                    && load.audioQueue.peekFirst().presentationTimeUs <= until) {
                FrameTimestamp frame = load.audioQueue.pollFirst();
                chunkQueue.pending.add(frame);
                chunkQueue.lastTimestamp = frame.presentationTimeUs;
                chunkQueue.eos |= frame.last;
            }
            audioLeft = load.audioQueue.size();
        }
        if (state.audioCache != null) {
            state.audioCache.onFramesAdded();
        }
        if ((videoLeft < RESUME_FRAMES || audioLeft < RESUME_FRAMES) && load.entry != null && !load.entry.scheduling) {
            partialCache.resume();
        }
        boolean videoCovered = segmentBounds.bounded || segmentBounds.endTimestamp >= positionUs;
        boolean audioCovered = !chunkQueue.accepting || chunkQueue.eos || chunkQueue.lastTimestamp >= positionUs;
        return videoCovered && audioCovered;
    }

    /** Stops playback and loading for good, when the ad is closed. */
    public void release() {
        post(message -> {
            clock.stop();
            audioCache.release(state);
            if (state.videoCache != null) {
                state.videoCache.stop();
            }
            partialCache.post(new ResetHandler(partialCache));
        });
    }

    /** The position in ms, for the host. */
    public int getPosition() {
        return (int) (state.position / 1000L);
    }

    /** Fails the player once: playback stops and the host hears of the error. */
    public void onError(@NonNull ErrorInfo error) {
        post(message -> {
            if (phase == PlayerPhase.ERROR) {
                return;
            }
            phase = PlayerPhase.ERROR;
            clock.stop();
            audioCache.release(state);
            if (state.videoCache != null) {
                state.videoCache.stop();
            }
            handler.post(new PlayerErrorRunnable(new PlayerErrorHandler(this, error)));
        });
    }
}
