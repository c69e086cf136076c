package jp.obnotia.vamp.ar;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * The 3D model an AR ad shows, passed to ARActivity as the extra "jp.obnotia.vamp.ar.ARObjectKey".
 */
public class ARObject implements Serializable {

    /**
     * Where the model is loaded from.
     */
    public final String modelUrl;

    public ARObject(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    /**
     * Starts building the Sceneform ModelRenderable (reached by reflection); the callback gets the
     * renderable, or the error that stopped it.
     */
    @SuppressWarnings("unchecked")
    public void loadModel(Context context, BiConsumer<Object, Throwable> callback) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object builder = Class.forName("com.google.ar.sceneform.rendering.ModelRenderable").getMethod("builder").invoke(null);
        builder.getClass().getMethod("setSource", Context.class, Uri.class).invoke(builder, context, Uri.parse(modelUrl));
        ((CompletableFuture<Object>) builder.getClass().getMethod("build").invoke(builder)).whenComplete(callback);
    }
}
