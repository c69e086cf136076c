/*
 * Groups the ad cache's shared parts. State holds a lock object, a replaceable snapshot, its
 * persister and a listener list. ResponseFileStore deletes stored response files by name inside
 * its folder. The lock is a plain object for callers to synchronize on, and this class never takes
 * it.
 */
package cache;

import com.elvovia.ad.internal.cache.q_2;

import java.io.File;

import tracking.ListenerList;

/** The ad cache: its current snapshot, how it is saved, its listeners and the stored ad responses. */
public final class CacheStore {
    public interface Persister {
        void save(CacheSnapshot snapshot);
    }

    public static final class State {
        public final Object lock = new Object();
        public CacheSnapshot snapshot;
        public final Persister persister;
        public final ListenerList<q_2> listeners = new ListenerList<>();

        public State(CacheSnapshot snapshot, Persister persister) {
            this.snapshot = snapshot;
            this.persister = persister;
        }
    }

    public static final class ResponseFileStore {
        public final File dir;

        public ResponseFileStore(File dir) {
            this.dir = dir;
        }

        public boolean remove(String name) {
            // Returns false when the file is absent or cannot be deleted.
            return new File(dir, name).delete();
        }
    }

    public final State state;
    public final ResponseFileStore responseFileStore;

    public CacheStore(State state, ResponseFileStore responseFileStore) {
        this.state = state;
        this.responseFileStore = responseFileStore;
    }
}
