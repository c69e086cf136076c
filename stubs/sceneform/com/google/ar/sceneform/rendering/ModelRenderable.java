// Stand-in for Sceneform's ModelRenderable (reached by reflection from the AR viewer): a model built
// from its source URL. build() reads the source off the main thread and completes its future on the
// main thread, as Sceneform does; the model is kept as read, not parsed or rendered.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private final Uri source;
    private final byte[] data;

    private ModelRenderable(Uri source, byte[] data) {
        this.source = source;
        this.data = data;
    }

    public Uri getSource() {
        return source;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            Handler main = new Handler(Looper.getMainLooper());
            Uri uri = source;
            new Thread(() -> {
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    ModelRenderable model = new ModelRenderable(uri, in.readAllBytes());
                    main.post(() -> future.complete(model));
                } catch (Exception e) {
                    main.post(() -> future.completeExceptionally(e));
                }
            }).start();
            return future;
        }
    }
}
