package com.elvovia.ad.internal.movie;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The view side of a movie player: its UI handler, the listener that shows the player's states,
 * and the surface requests answered from its TextureView (no view: frames are decoded without a
 * surface). A request made before the view has its surface is answered when it gets one.
 */
public final class MovieView extends com.elvovia.ad.internal.view.h_2 {
    @NonNull public final Handler uiHandler;
    @NonNull public final Listener listener;
    @Nullable public final TextureView textureView;
    @Nullable MoviePlayer player;
    @Nullable private Surface surface;
    private boolean requested;

    public MovieView(@NonNull Handler uiHandler, @NonNull Listener listener, @Nullable TextureView textureView) {
        this.uiHandler = uiHandler;
        this.listener = listener;
        this.textureView = textureView;
        if (textureView != null) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture st, int width, int height) {
                    surface = new Surface(st);
                    if (requested) {
                        requested = false;
                        player.onSurfaceReady(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture st, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture st) {
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture st) {
                }
            });
        }
    }

    /** Hands the player a surface once the view has one. */
    public void request() {
        uiHandler.post(() -> {
            if (textureView == null) {
                player.onSurfaceReady(null);
            } else if (surface != null) {
                player.onSurfaceReady(surface);
            } else {
                requested = true;
            }
        });
    }

    /** What the ad view shows for the player's states. */
    public interface Listener {
        void onFirstFrame();

        void onStart();

        void onStall(boolean stalled);

        void onComplete();
    }
}
