package e6;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

/**
 * media3's ExoPlayerImpl, as far as the ad SDK's builder drives it: the playlist masked on the
 * application thread (X the playback info, o the playlist, H its order, C operations not yet
 * acknowledged), k the playback side that receives it, and the video output on the texture view N
 * (v its listener, M the surface made for it). player is the ExoPlayer that plays.
 */
public final class d0_2 {
    @NonNull public final ExoPlayer player;
    @NonNull public final k6.m_2 q;
    @NonNull public final h0_2 k;
    /** useLazyPreparation */
    public final boolean p = true;
    @NonNull public y0_2 X;
    @NonNull public final ArrayList<d_2> o = new ArrayList<>();
    @NonNull public ShuffleOrder H = new ShuffleOrder(0);
    public int C;
    @Nullable public TextureView N;
    @Nullable public Surface M;
    public int surfaceWidth;
    public int surfaceHeight;
    @NonNull public final TextureView.SurfaceTextureListener v = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture st, int width, int height) {
            Surface surface = new Surface(st);
            x(surface);
            M = surface;
            t(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture st, int width, int height) {
            t(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture st) {
            x(null);
            if (M != null) {
                M.release();
                M = null;
            }
            t(0, 0);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture st) {
        }
    };

    public d0_2(@NonNull n_2.b_2 builder) {
        this.player = new ExoPlayer.Builder(builder.context).setLoadControl(builder.f.get()).setLooper(builder.i).build();
        this.q = builder.d.get();
        this.k = new h0_2(player);
        this.X = new y0_2(new b1_2(new ArrayList<>(), H), new y0_2.PeriodId(new Object()), Player.STATE_IDLE);
    }

    /** verifyApplicationThread. */
    public void B() {
        if (Looper.myLooper() != player.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** getCurrentWindowIndexInternal. */
    public int p(@NonNull y0_2 playbackInfo) {
        return playbackInfo.a.r() ? 0 : player.getCurrentMediaItemIndex();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** getCurrentPositionUsInternal. */
    public long o(@NonNull y0_2 playbackInfo) {
        return a6.h0_2.z(player.getCurrentPosition());
    }

    /** getPeriodPositionUsOrMaskingPosition: the uid of the period the playlist starts in. */
    @NonNull
    public Object s(@NonNull b1_2 timeline, int windowIndex, long positionUs) {
        return timeline.r() || windowIndex < 0 ? X.b.a : timeline.windows.get(windowIndex).uid;
    }

    /** maskTimelineAndPosition. */
    @NonNull
    public y0_2 r(@NonNull y0_2 playbackInfo, @NonNull b1_2 timeline, @NonNull Object periodUid) {
        return new y0_2(timeline, new y0_2.PeriodId(periodUid), playbackInfo.e);
    }

    /** updatePlaybackInfo: the masked state stands until the playback side reports. */
    public void z(@NonNull y0_2 playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
                  boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldMaskingIndex) {
        X = playbackInfo;
    }

    /** setPlayWhenReady. */
    public void w(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** removeSurfaceCallbacks. */
    public void u() {
        if (N != null) {
            if (N.getSurfaceTextureListener() == v) {
                N.setSurfaceTextureListener(null);
            }
            N = null;
        }
    }

    /** setVideoOutputInternal: null clears it. */
    public void x(@Nullable Object videoOutput) {
        player.setVideoSurface((Surface) videoOutput);
    }

    /** maybeNotifySurfaceSizeChanged. */
    public void t(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** MediaSourceHolderSnapshot: the entry's timeline and uid. */
    public static final class d_2 {
        @NonNull public final Object timeline;
        @NonNull public final Object uid;

        public d_2(@NonNull Object timeline, @NonNull Object uid) {
            this.timeline = timeline;
            this.uid = uid;
        }
    }

    /** The playlist's order: its length; entries play in playlist order. */
    public static final class ShuffleOrder {
        public final int length;

        public ShuffleOrder(int length) {
            this.length = length;
        }

        public ShuffleOrder cloneAndRemove(int count) {
            return new ShuffleOrder(length - count);
        }

        /** cloneAndInsert at the end. */
        public ShuffleOrder a(int count) {
            return new ShuffleOrder(length + count);
        }
    }
}
