/*
 * Keeps a single instance that holds the SDK's context, settings, listener and services. init
 * builds a Config, a Connection, an EventManager and an ImpressionTracker, then starts a service
 * task on ThreadExecutor. The view callbacks turn impressions and clicks into events sent through
 * the EventManager. The static accessors and reset work on any instance passed in.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry: {@link #init} sets up the configuration, the event batching and the impression
 * tracker for an app key. Settings: "endpoint" (base URL events go to), "batchSize", "flushDelayMs".
 */
public final class AdManager {
    public interface Listener {
        void adQualitySdkInitSuccess();

        void adQualitySdkInitFailed(ISAdQualityInitError error, String message);
    }

    public static final AdManager instance = new AdManager();

    public Context context;
    public JSONObject settings;
    public Listener listener;
    public Config config;
    public EventManager eventManager;
    public Connection connection;
    public ImpressionTracker impressionTracker;

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String appKey, JSONObject settings, Listener listener) {
        // The listener is stored even when init fails, so the failure callback posted below can
        // reach it.
        this.listener = listener;
        if (appKey == null || appKey.isEmpty()) {
            // The failure is reported through ThreadExecutor rather than directly, and none of the
            // services are built.
            ThreadExecutor.execute(new InitFailedRunnable(this, ISAdQualityInitError.ILLEGAL_APP_KEY, "empty app key"));
            return;
        }
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.config = new Config(this.context, appKey);
        this.connection = new Connection(this.context, "adquality");
        // settings must not be null here. The defaults are a batch of 10 events and a 30000 ms
        // flush delay; a missing endpoint gives null.
        this.eventManager = new EventManager(this.context, appKey, new EndpointProvider(settings.optString("endpoint", null)),
                settings.optInt("batchSize", 10), settings.optLong("flushDelayMs", 30000));
        this.impressionTracker = new ImpressionTracker();
        ThreadExecutor.execute(new ServiceStartTask(config, this.context));
        if (listener != null) {
            // Success is reported on the calling thread right away, without waiting for
            // ServiceStartTask.
            listener.adQualitySdkInitSuccess();
        }
    }

    /** Callbacks that record each impression and click of a tracked view as an event. */
    public ViewCallbacks impressionEvents() {
        return new ViewCallbacks() {
            @Override
            public void onViewAttached(JSONObject json, View view, Activity activity) {
                record("impression", json, view);
            }

            @Override
            public void onViewClick(JSONObject json, View view, Activity activity) {
                record("click", json, view);
            }
        };
    }

    public void record(String name, JSONObject json, View view) {
        try {
            // Each event wraps the ad JSON with the view's current size; it needs eventManager, so
            // it depends on a successful init that reset has not undone.
            eventManager.send(name, new JSONObject().put("ad", json).put("width", view.getWidth()).put("height", view.getHeight()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Connection getConnection(AdManager manager) {
        return manager.connection;
    }

    public static Listener getListener(AdManager manager) {
        return manager.listener;
    }

    public static Context getProbe(AdManager manager) {
        return manager.context;
    }

    public static JSONObject getSettings(AdManager manager) {
        return manager.settings;
    }

    public static void reset(AdManager manager) {
        // Uses the same lock as init, so a reset never lands halfway through an init. The context,
        // connection, settings and tracker are kept.
        synchronized (manager) {
            manager.listener = null;
            manager.config = null;
            manager.eventManager = null;
        }
    }

    // Operation 1 is the event manager, operation 6 the config of the manager in args[0].
    public static Object dispatch(Object[] args, int first, int second, int third) {
        AdManager manager = (AdManager) args[0];
        // Only the sum of first and second counts; for example, 2 and 4 give 6, which returns the
        // config. third is unused, and any sum other than 1 or 6 throws.
        switch (first + second) {
            case 1:
                return manager.eventManager;
            case 6:
                return manager.config;
            default:
                throw new IllegalArgumentException(String.valueOf(first + second));
        }
    }
}
