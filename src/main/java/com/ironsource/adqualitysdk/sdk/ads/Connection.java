/*
 * Wraps one private SharedPreferences file. request reads a stored string and passes it to a
 * listener on the caller's thread, and dispatch writes one.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored answers by key (SharedPreferences). */
public final class Connection {
    public interface ResponseListener {
        void onResponse(String response);
    }

    public final SharedPreferences store;

    public Connection(Context context, String name) {
        this.store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void request(String key, ResponseListener listener) {
        // A key that was never stored reaches the listener as null.
        listener.onResponse(store.getString(key, null));
    }

    // Operation 2 stores args[2] under args[1] in the connection args[0].
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // apply updates the in-memory store at once and writes to disk in the background, so a
        // later request already sees the new value.
        if (first + second == 2) {
            ((Connection) args[0]).store.edit().putString((String) args[1], (String) args[2]).apply();
            return null;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
