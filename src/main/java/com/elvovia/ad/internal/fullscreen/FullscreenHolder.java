/*
 * Exposes one static, mutable slot that stays null until a caller assigns it; each slot builds its
 * own main-looper Handler when constructed.
 */
package com.elvovia.ad.internal.fullscreen;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FullscreenHolder {

    public interface FullscreenListener {

    }

    // Holds a main-thread handler and the current fullscreen listener.
    public static final class MainHandlerSlot {
        @Nullable
        public FullscreenListener listener = null;

        public MainHandlerSlot() {
            // The handler is bound to the main looper whatever thread constructs the slot, so work
            // posted to it runs on the UI thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        @NonNull
        public final Handler mainHandler;
    }

    @Nullable
    public static MainHandlerSlot instance = null;

}
