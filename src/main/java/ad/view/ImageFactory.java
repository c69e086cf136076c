/*
 * Makes a fit-to-center ImageView for a stored ad resource, which stays empty when storage has no
 * file for it.
 */
package ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import adcache.Resource;
import storage.ResourceStorage;

/** Builds ImageViews of stored ad images. */
public final class ImageFactory {
    public final ResourceStorage storage;

    public ImageFactory(ResourceStorage storage) {
        this.storage = storage;
    }

    public ImageView create(Context context, Resource resource) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file;
        // Only the lookup holds the storage lock; the slower decode runs after the lock is
        // released.
        synchronized (storage.lock) {
            file = storage.lookup(resource);
        }
        // With no file there is no bitmap, which ImageAdView.isLoaded reads as not loaded.
        if (file != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        return view;
    }
}
