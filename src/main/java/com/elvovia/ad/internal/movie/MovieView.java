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
 * surface).
 */
public final class MovieView {
    @NonNull public final Handler uiHandler;
    @NonNull public final Listener listener;
    @Nullable public final TextureView textureView;
    @Nullable MoviePlayer player;
    @Nullable private Surface surface;

    public MovieView(@NonNull Handler uiHandler, @NonNull Listener listener, @Nullable TextureView textureView) {
        this.uiHandler = uiHandler;
        this.listener = listener;
        this.textureView = textureView;
    }

    /** Hands the player a surface once the view has one. */
    public void request() {
        uiHandler.post(() -> {
            if (textureView == null) {
                player.onSurfaceReady(null);
            } else if (textureView.isAvailable()) {
                player.onSurfaceReady(surfaceOf(textureView.getSurfaceTexture()));
            } else {
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture st, int width, int height) {
                        player.onSurfaceReady(surfaceOf(st));
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture st, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture st) {
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture st) {
                    }
                });
            }
        });
    }

    private Surface surfaceOf(SurfaceTexture texture) {
        if (surface == null) {
            surface = new Surface(texture);
        }
        return surface;
    }

    /** What the ad view shows for the player's states. */
    public interface Listener {
        void onFirstFrame();

        void onStart();

        void onStall(boolean stalled);

        void onComplete();
    }
}
