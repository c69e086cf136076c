/*
 * Builds a d0_2 player and wraps it in an ExoPlayerResource, working through a() in a fixed order.
 * It first sets up the builder with buffer durations from the ad's VideoSize. It then swaps the
 * player's media-source holders for ones made from mediaItems and sends the internal player
 * message 17 with the new list. Finally it attaches the TextureView's surface. listener must be
 * set before a() is called, and it is passed on to the result together with the ad's timestampMs.
 */
package app.player;

import a6.h0_2;
import a6.q_2;

import ae.n0_2;
import ae.t_2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.j_2;

import adcache.PlayableInfo;
import adcache.VideoSize;

import com.elvovia.ad.internal.view.h_2;

import e6.b1_2;
import e6.d0_2;
import e6.n_2;
import e6.o_2;
import e6.r_2;
import e6.x0_2;
import e6.y0_2;

import java.util.ArrayList;

import k6.m_2;
import k6.u_2;

import x5.l_2;

public final class ExoPlayerResourceBuilder implements com.elvovia.ad.internal.movie.exoplayer.f_2 {
    @NonNull
    public final Context context;
    @NonNull
    public final m_2 player;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final h_2 adView;
    @NonNull
    public final j_2 mediaItems;
    @Nullable
    public final PlayableInfo adConfig;
    /**
     * Stays null after construction and must be assigned from outside before a(), or a() throws.
     */
    @Nullable
    public com.elvovia.ad.internal.movie.exoplayer.b_2 listener;

    public ExoPlayerResourceBuilder(@NonNull final Context context,
                                    @NonNull final m_2 player,
                                    @NonNull final TextureView textureView,
                                    @NonNull final h_2 adView,
                                    @NonNull final j_2 mediaItems,
                                    @Nullable final PlayableInfo adConfig) {
        this.listener = null;
        this.context = context;
        this.player = player;
        this.textureView = textureView;
        this.adView = adView;
        this.mediaItems = mediaItems;
        this.adConfig = adConfig;
    }

    @NonNull
    public final ExoPlayerResource a() {
        if (this.listener == null) {
            throw new IllegalStateException(
                    "PlayerResourceBuilderImpl.registerCallback must be called.");
        }
        n_2.b_2 builder = new n_2.b_2(this.context);
        // Each builder assignment first passes !builder.r to a6.a_2.d. builder.r is set to true
        // only at the end of setup, just before the player is built.
        a6.a_2.d(!builder.r);
        builder.d = new r_2(this.player);
        final VideoSize videoSize = this.adConfig != null ? this.adConfig.videoInfo : null;
        // When adConfig or its videoInfo is null, a VideoSize built from 5000, 5000, 2000, 2000 is
        // used in its place.
        VideoSize sanitizedVideoSize = videoSize != null ? videoSize : new VideoSize(5000, 5000, 2000, 2000);
        int minBufferMs = sanitizedVideoSize.minBufferMs;
        int maxBufferMs = sanitizedVideoSize.maxBufferMs;
        int bufferForPlaybackMs = sanitizedVideoSize.bufferForPlaybackMs;
        int bufferForPlaybackAfterRebufferMs = sanitizedVideoSize.bufferForPlaybackAfterRebufferMs;
        // Check the buffer durations against each other.
        e6.j_2.e(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        e6.j_2.e(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        e6.j_2.e(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        e6.j_2.e(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        e6.j_2.e(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        e6.j_2 loadControl = new e6.j_2(
                new o6.f_2(),
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs);
        a6.a_2.d(!builder.r);
        builder.f = new o_2(loadControl);
        final Looper mainLooper = Looper.getMainLooper();
        a6.a_2.d(!builder.r);
        builder.i = mainLooper;
        a6.a_2.d(!builder.r);
        builder.r = true;
        final d0_2 exoPlayer = new d0_2(builder);
        final n0_2 mediaItemList = t_2.E(this.mediaItems);
        exoPlayer.B();
        // Add media sources to the player.
        ArrayList mediaSources = new ArrayList<>();
        // The loop is bounded by mediaItemList.d, and each item becomes a media source through
        // exoPlayer.q.a.
        for (int i = 0; i < mediaItemList.d; ++i) {
            j_2 item = (j_2) mediaItemList.get(i);
            mediaSources.add(exoPlayer.q.a(item));
        }
        exoPlayer.B();
        exoPlayer.p(exoPlayer.X);
        exoPlayer.getCurrentPosition();
        ++exoPlayer.C;
        ArrayList holders = exoPlayer.o;
        // Old holders are removed back to front so no index shifts during removal. exoPlayer.H is
        // then given the removed count, which keeps it in step with the holder list.
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int i = size - 1; i >= 0; --i) {
                holders.remove(i);
            }
            exoPlayer.H = exoPlayer.H.cloneAndRemove(size);
        }
        ArrayList<x0_2.c_2> mediaSourceHolders = new ArrayList<>();
        // Each new holder is inserted at its own index, so holders follow the order of
        // mediaSources. exoPlayer.H then grows by the same count.
        for (int i = 0; i < mediaSources.size(); ++i) {
            u_2 mediaSource = (u_2) mediaSources.get(i);
            x0_2.c_2 holder = new x0_2.c_2(mediaSource, exoPlayer.p);
            mediaSourceHolders.add(holder);
            holders.add(i, new d0_2.d_2(holder.a.o, holder.b));
        }
        exoPlayer.H = exoPlayer.H.a(mediaSourceHolders.size());
        b1_2 timeline = new b1_2(holders, exoPlayer.H);
        // Throws l_2 when timeline.r() is false and timeline.i is -1 or lower.
        if (!timeline.r() && -1 >= timeline.i) {
            throw new l_2();
        }
        int startIndex = timeline.b(false);
        long startPositionUs = -9223372036854775807L;
        y0_2 playbackInfo = exoPlayer.r(exoPlayer.X, timeline, exoPlayer.s(timeline, startIndex, startPositionUs));
        int playbackState = playbackInfo.e;
        // For example, with startIndex 0, timeline.r() false and timeline.i equal to 3, a state
        // other than 1 becomes 2. If timeline.r() were true it would become 4. A start index of
        // -1, or a state of 1, keeps playbackInfo.e.
        if (startIndex != -1 && playbackState != 1) {
            playbackState = !timeline.r() && startIndex < timeline.i ? 2 : 4;
        }
        playbackInfo = playbackInfo.f(playbackState);
        e6.h0_2 internalPlayer = exoPlayer.k;
        e6.h0_2.a_2 message =
                new e6.h0_2.a_2(
                        mediaSourceHolders,
                        exoPlayer.H,
                        startIndex,
                        h0_2.z(startPositionUs));
        internalPlayer.h.obtainMessage(17, message).b();
        // Set only when the new playbackInfo.b.a differs from the current exoPlayer.X.b.a and
        // exoPlayer.X.a.r() is false.
        boolean positionDiscontinuity = false;
        if (!exoPlayer.X.b.a.equals(playbackInfo.b.a) && !exoPlayer.X.a.r()) {
            positionDiscontinuity = true;
        }
        exoPlayer.z(playbackInfo, 0, 1, positionDiscontinuity, 4, exoPlayer.o(playbackInfo), -1);
        exoPlayer.w(false);
        // Set the video surface to the video view.
        exoPlayer.B();
        // Without a view, the surface is set to null and the size reported to exoPlayer.t is 0 by
        // 0.
        if (this.textureView == null) {
            exoPlayer.B();
            exoPlayer.u();
            exoPlayer.x(null);
            exoPlayer.t(0, 0);
        } else {
            exoPlayer.u();
            exoPlayer.N = this.textureView;
            // A listener already on the view is only logged, then overwritten by exoPlayer.v.
            if (this.textureView.getSurfaceTextureListener() != null) {
                q_2.f("ExoPlayerImpl",
                        "Replacing existing SurfaceTextureListener.");
            }
            this.textureView.setSurfaceTextureListener(exoPlayer.v);
            final SurfaceTexture st = this.textureView.isAvailable()
                    ? this.textureView.getSurfaceTexture() : null;
            // If the texture is not yet available, the surface is cleared with size 0 by 0.
            // Otherwise a new Surface wraps it and is stored in exoPlayer.M, and the view's
            // current width and height are passed on.
            if (st == null) {
                exoPlayer.x(null);
                exoPlayer.t(0, 0);
            } else {
                Surface surface = new Surface(st);
                exoPlayer.x(surface);
                exoPlayer.M = surface;
                exoPlayer.t(
                        this.textureView.getWidth(),
                        this.textureView.getHeight());
            }
        }
        final Long timestampMs = this.adConfig != null ? this.adConfig.timestampMs : null;
        return new ExoPlayerResource(
                exoPlayer,
                this.adView,
                timestampMs,
                this.listener
        );
    }
}
