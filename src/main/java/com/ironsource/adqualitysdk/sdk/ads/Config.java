/*
 * Holds the state of one app key: the received configs, the pending entries, the registered and
 * active services, the entry dispatcher and the recorded errors. Readiness follows the configs map
 * through refresh. start also sets readiness and queues one ReportTask per service on
 * ThreadExecutor. startService runs the matching service and tells the listener. dispatch, keyed
 * by first + second, merges configs, marks keys pending, stores payloads or reports readiness.
 * Writes to configs and the pending marks of dispatch lock the Config instance, while ready is
 * guarded by the Config.class lock, so the two sets of state use different monitors.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration of one app key: the configs received per key, the pending requests, the
 * services named in it and their entries, and the errors met while starting them.
 */
public final class Config {
    public static int flowState;
    public static int flowStep = 1;
    public static int slot;
    public static int cursor = 1;
    public static int state;
    public static int lastState = 1;

    public final String appKey;
    public final Context context;
    public final EventDispatcher dispatcher = new EventDispatcher();
    public final HashMap<String, String> errors = new HashMap<>();
    public final Map<String, JSONObject> pending = new HashMap<>();
    public final Map<String, JSONObject> configs = new HashMap<>();
    public final List<ServiceInfo> services = new ArrayList<>();
    public final ArrayList<ServiceInfo> activeServices = new ArrayList<>();
    public ServiceListener listener;
    /**
     * Every accessor of this flag is static synchronized or locks Config.class, so it is guarded
     * by the class lock rather than the instance lock.
     */
    public boolean ready;

    public Config(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /** Loads a named web bridge: marks its entry and runs the callback. */
    public static class BridgeHandler extends BaseTask {
    }

    public static EventDispatcher getDispatcher(Config config) {
        return config.dispatcher;
    }

    public static HashMap<String, String> getErrors(Config config) {
        return config.errors;
    }

    public static ServiceListener getListener(Config config) {
        return config.listener;
    }

    public static Map<String, JSONObject> pendingMap(Config config) {
        return config.pending;
    }

    public static synchronized boolean isReady(Config config) {
        return config.ready;
    }

    public static synchronized void refresh(Config config) {
        // Readiness depends only on whether any config is stored, so after the last config is
        // removed through updateConfig(id, null), the next refresh reports not ready.
        config.ready = !config.configs.isEmpty();
    }

    public static synchronized boolean shouldStart(Config config) {
        // Start is due only while not yet ready and with at least one registered service; with an
        // empty service list it is never due.
        return !config.ready && !config.services.isEmpty();
    }

    public static void start(Config config) {
        // ready is set before any task is queued, so shouldStart calls made after this point
        // return false.
        synchronized (Config.class) {
            config.ready = true;
        }
        // The loop walks a copy, so services added to the list while tasks are queued cannot break
        // this iteration. Each service gets its own ReportTask with a fresh empty list.
        for (ServiceInfo service : new ArrayList<>(config.services)) {
            ThreadExecutor.execute(new ReportTask(config.context, config, null, service.getName(), service.getId(), new ArrayList()));
        }
    }

    public static void startService(Context context, Config config, BaseTask fallback, String key, String name, List items) throws Exception {
        // Only the first service whose id equals key is prepared, run and marked active, because
        // the method returns right after it. If prepare or execute throws, the exception
        // propagates and the service is not added to activeServices.
        for (ServiceInfo service : config.services) {
            if (service.getId().equals(key)) {
                service.prepare();
                service.execute();
                config.activeServices.add(service);
                if (config.listener != null) {
                    // The listener gets the name argument, not the key, with level NORMAL, and is
                    // called on the executor instead of the caller's thread.
                    ThreadExecutor.execute(new ServiceListener.StatusTask(config.listener, name, CacheEntry.Level.NORMAL));
                }
                return;
            }
        }
        // When no service matches, the fallback runs instead; a null fallback means nothing
        // happens.
        if (fallback != null) {
            ThreadExecutor.execute(fallback);
        }
    }

    public static void sendReport(Context context, Config config, ProxyHost host, Item item, BridgeRequest request, BaseTask completion, String eventKey, String payloadKey, boolean retry) {
        config.pending.remove(item.getId());
        if (completion != null) {
            ThreadExecutor.execute(completion);
        }
    }

    public void load(Context context, String name, String key, BridgeRequest request, BaseTask callback) {
        // A key with no entry is silently ignored, but the callback still runs, so its running
        // does not show that the entry existed.
        CacheEntry entry = dispatcher.entries.get(key);
        if (entry != null) {
            entry.level = CacheEntry.Level.NORMAL;
        }
        if (callback != null) {
            ThreadExecutor.execute(callback);
        }
    }

    public List<ServiceInfo> getServices() {
        return services;
    }

    public List<ServiceInfo> getActiveServices() {
        return activeServices;
    }

    public Map<String, JSONObject> getConfigs() {
        return configs;
    }

    public boolean shouldRemove(String id) {
        // True for any id with no stored config, including ids never seen.
        return !configs.containsKey(id);
    }

    public synchronized void updateConfig(String id, JSONObject json) {
        // Storing null is how a config is dropped, so this path never leaves a null value in
        // configs.
        if (json == null) {
            configs.remove(id);
        } else {
            configs.put(id, json);
        }
    }

    /** Copies the config stored under the key into the request. */
    public synchronized void populate(String key, JSONObject request) {
        JSONObject config = configs.get(key);
        if (config == null) {
            return;
        }
        try {
            // Each top-level field of the stored config is copied into the request, overwriting
            // any field of the same name. Nested JSON values are shared by reference, not copied.
            for (Iterator<String> names = config.keys(); names.hasNext(); ) {
                String name = names.next();
                request.put(name, config.get(name));
            }
        } catch (JSONException e) {
            // config.get cannot fail for a name taken from keys(), so any JSONException here comes
            // from put and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    // The encoded texts were emptied from this source; they are handed on as they are.
    public static void decodeString(int seed, String text, Object[] out) {
        out[0] = text;
    }

    public static void decodeText(String text, int seed, Object[] out) {
        out[0] = text;
    }

    public static Object invoke(Object[] args, int first, int second, int third) {
        // Forwards unchanged, so both entry points select the same operations.
        return dispatch(args, first, second, third);
    }

    /**
     * 2: an item for the data args[2]; 3: the config values merged over the map args[1];
     * 4: marks each key of the list args[2] pending, then runs the callback args[3];
     * 6: refreshes and answers whether the config is ready;
     * 7: stores the payloads args[4] under the name args[2] for the key args[3], then runs args[5].
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // args[0] is cast before the switch, so every operation, even case 2 which never uses it,
        // needs a Config or null in that slot.
        Config config = (Config) args[0];
        try {
            // Sums 0, 1 and 5, and any sum above 7, throw IllegalArgumentException with the sum;
            // third is ignored.
            switch (first + second) {
                case 2:
                    return new ServiceInfo((String) args[2], (String) args[2]);
                case 3: {
                    // Stored configs are put over the copy, so a config wins any key clash. For
                    // example, args[1] {a=1} with a config stored under a gives a mapped to that
                    // JSONObject. The caller's map itself is not changed.
                    Map<String, Object> merged = new HashMap<>((Map<String, Object>) args[1]);
                    synchronized (config) {
                        merged.putAll(config.configs);
                    }
                    return merged;
                }
                case 4: {
                    synchronized (config) {
                        // A key already pending keeps its object; only new keys get an empty
                        // JSONObject, so repeating a key does not reset it.
                        for (Object key : (List) args[2]) {
                            if (!config.pending.containsKey(key)) {
                                config.pending.put((String) key, new JSONObject());
                            }
                        }
                    }
                    Object callback = args[3];
                    // A BaseTask is queued on ThreadExecutor and a plain Runnable runs at once on
                    // the calling thread. Anything else, null included, is skipped.
                    if (callback instanceof BaseTask) {
                        ThreadExecutor.execute((BaseTask) callback);
                    } else if (callback instanceof Runnable) {
                        ((Runnable) callback).run();
                    }
                    return null;
                }
                case 6:
                    refresh(config);
                    return isReady(config);
                case 7: {
                    synchronized (config) {
                        // Replaces any earlier config under args[3] with an object that has one
                        // field, named args[2], whose value is the list args[4] as a JSONArray.
                        config.configs.put((String) args[3], new JSONObject().put((String) args[2], new JSONArray((List) args[4])));
                    }
                    // args[5] is cast straight to BaseTask, so a value of another type fails here,
                    // after the config has already been stored.
                    ThreadExecutor.execute((BaseTask) args[5]);
                    return null;
                }
                default:
                    throw new IllegalArgumentException(String.valueOf(first + second));
            }
        } catch (JSONException e) {
            // Only case 7's JSON building can throw JSONException, and it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
