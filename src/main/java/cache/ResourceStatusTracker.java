package cache;

import storage.ResourceStorage;

/** Reports the storage status of a prepared ad's resources to its listener. */
public final class ResourceStatusTracker {
    public interface Listener {
        void onUpdate(ResourceSnapshot snapshot);
    }

    public final ResourceStorage storage;
    public final Listener listener;

    public ResourceStatusTracker(ResourceStorage storage, Listener listener) {
        this.storage = storage;
        this.listener = listener;
    }
}
