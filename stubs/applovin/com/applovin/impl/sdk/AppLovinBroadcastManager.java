// Stand-in for com.applovin.impl.sdk.AppLovinBroadcastManager of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppLovinBroadcastManager {
    public interface Receiver {
        void onReceive(Intent intent, Map<String, Object> extras);
    }

    private static AppLovinBroadcastManager instance;
    private final Map<Receiver, IntentFilter> receivers = new LinkedHashMap<>();

    public static synchronized AppLovinBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinBroadcastManager();
        }
        return instance;
    }

    public synchronized void registerReceiver(Receiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        Map<Receiver, IntentFilter> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(receivers);
        }
        for (Map.Entry<Receiver, IntentFilter> entry : copy.entrySet()) {
            if (entry.getValue().hasAction(intent.getAction())) {
                entry.getKey().onReceive(intent, null);
            }
        }
    }
}
