/*
 * Holds callbacks while the device is offline. schedule queues a callback and registers for
 * connectivity broadcasts the first time, and every broadcast that finds an active, connected
 * network fires all queued callbacks. Callbacks stay queued after they fire until remove or
 * shutdown drops them, so one may run again on every later reconnect.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Holds requests back while the device is offline and lets them go when a network comes up. */
public final class RequestManager extends BroadcastReceiver {
    public final Context context;
    public final List<Callback2> waiting = new ArrayList<>();
    /**
     * This flag stops the receiver from being registered twice with the context; it changes only
     * together with registerReceiver or unregisterReceiver, under the lock.
     */
    public boolean registered;

    public RequestManager(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public synchronized void schedule(Callback2 callback) {
        waiting.add(callback);
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void remove(Callback2 callback) {
        waiting.remove(callback);
    }

    public synchronized void shutdown() {
        waiting.clear();
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Readiness is checked again here because a connectivity broadcast also arrives when the
        // network is lost.
        if (isReady()) {
            List<Callback2> copy;
            synchronized (this) {
                // The list is copied under the lock and run outside it, so a callback may call
                // remove or schedule without a ConcurrentModificationException.
                copy = new ArrayList<>(waiting);
            }
            for (Callback2 callback : copy) {
                callback.onFinished();
            }
        }
    }
}
