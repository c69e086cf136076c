package tracking;

import java.util.ArrayList;

/** Listeners; getAll returns a copy to notify outside a lock. */
public final class ListenerList<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public synchronized void add(T item) {
        items.add(item);
    }

    public synchronized ArrayList<T> getAll() {
        return new ArrayList<>(items);
    }
}
