/*
 * Process-wide set of Runnables, kept in registration order with no duplicates; notifyObservers
 * runs each one once, on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** The observers told to re-check their views; {@link #notifyObservers()} runs each. */
public final class ObserverRegistry {
    public static final ObserverRegistry instance = new ObserverRegistry();
    /**
     * Because this is a LinkedHashSet, registering the same Runnable twice keeps one entry at its
     * first position.
     */
    public final Set<Runnable> observers = new LinkedHashSet<>();

    public static ObserverRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void unregister(Runnable observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        ArrayList<Runnable> copy;
        synchronized (this) {
            // The set is copied under the lock and run outside it, so an observer can register or
            // unregister during its run without a ConcurrentModificationException.
            copy = new ArrayList<>(observers);
        }
        for (Runnable observer : copy) {
            observer.run();
        }
    }
}
