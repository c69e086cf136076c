/*
 * send stores each event by id in insertion order. It then either flushes at once when enough
 * unclaimed events wait, or schedules one delayed flush. FlushTask claims every stored event not
 * yet in flight, turns them into a JSON batch and passes the EventGenerator body to
 * EventSubmitter. release frees the ids of a batch so those events can be sent again. The store,
 * the in-flight set and flushScheduled are all read and changed under the manager's lock.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batches the SDK's events: each event is stored; a batch is sent when {@code batchSize} events
 * wait, or {@code flushDelay} ms after the first event of a batch. A sent batch leaves the store
 * only when the server accepts it (EventSubmitter).
 */
public final class EventManager {
    public static int flowIndex;
    public static int flowCounter = 1;

    public final String appKey;
    public final EndpointProvider endpointProvider;
    public final KeyProvider keyProvider;
    public final RequestSender sender;
    public final int batchSize;
    public final long flushDelay;
    public final List<SdkAction> actions = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so a batch lists events oldest first. An event whose id
     * is already stored replaces the old one in its original position.
     */
    public final Map<String, PendingEvent> eventStore = new LinkedHashMap<>();
    public final List<JSONObject> eventQueue = new ArrayList<>();
    /**
     * Holds the ids claimed by an unfinished batch. An id stays here until release removes it,
     * which keeps that event out of any other batch in the meantime.
     */
    private final Set<String> inFlight = new HashSet<>();
    public boolean flushScheduled;

    public EventManager(Context context, String appKey, EndpointProvider endpointProvider, int batchSize, long flushDelay) {
        this.appKey = appKey;
        this.endpointProvider = endpointProvider;
        this.keyProvider = new KeyProvider(appKey);
        this.sender = new RequestSender(context);
        this.batchSize = batchSize;
        this.flushDelay = flushDelay;
    }

    public synchronized void send(String name, JSONObject payload) {
        PendingEvent event = new PendingEvent(name, payload);
        eventStore.put(event.getId(), event);
        // Only unclaimed events count. For example, with batchSize 10, 12 stored and 4 in flight
        // leave 8 waiting, so nothing is sent now and a flush is scheduled if none is pending.
        if (eventStore.size() - inFlight.size() >= batchSize) {
            execute();
        } else if (!flushScheduled) {
            // The flag allows only one delayed flush at a time. FlushTask clears it when it runs,
            // so the next send after that can schedule again.
            flushScheduled = true;
            ThreadExecutor.schedule(new FlushTask(this), flushDelay);
        }
    }

    public void execute() {
        ThreadExecutor.execute(new FlushTask(this));
    }

    synchronized void release(List<PendingEvent> events) {
        for (PendingEvent event : events) {
            inFlight.remove(event.getId());
        }
    }

    public KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public static List<JSONObject> getEventQueue(EventManager manager) {
        return manager.eventQueue;
    }

    public static Map<String, PendingEvent> getEventStore(EventManager manager) {
        return manager.eventStore;
    }

    // Operation 1 is the request sender of the manager in args[0].
    public static Object call(Object[] args, int first, int second, int third) {
        if (first + second == 1) {
            return ((EventManager) args[0]).sender;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }

    /** Sends all stored events as one batch. */
    public static final class FlushTask extends BaseTask {
        public final EventManager manager;

        public FlushTask(EventManager manager) {
            this.manager = manager;
        }

        @Override
        public final void run() throws JSONException {
            JSONArray batch = new JSONArray();
            ArrayList<PendingEvent> pending;
            synchronized (manager) {
                // The flag is cleared under the lock before events are claimed, so an event sent
                // after this point schedules a new flush instead of waiting.
                manager.flushScheduled = false;
                pending = new ArrayList<>();
                for (PendingEvent event : manager.eventStore.values()) {
                    // Set.add returns false for an id already claimed, so events still in flight
                    // from an earlier batch are skipped and each event is in at most one
                    // unfinished batch.
                    if (manager.inFlight.add(event.getId())) {
                        pending.add(event);
                    }
                }
            }
            // No request is built when the store is empty or every stored event is already in
            // flight.
            if (pending.isEmpty()) {
                return;
            }
            for (PendingEvent event : pending) {
                batch.put(event.toJson());
            }
            // generate hands the body to the submitter on this same thread. A JSONException from
            // building it leaves run and reaches BaseTask.perform, which passes it to onError.
            new EventGenerator(manager.appKey, batch).generate(new EventSubmitter(manager, batch, pending, new FlushCallback()));
        }

        /** Logs the outcome of a batch. */
        public static final class FlushCallback implements EventCallback {
            @Override
            public void onError(NetworkResult result, String message) {
                DebugLog2.logError("EventManager", message);
            }

            @Override
            public void onSuccess(NetworkResult result) {
                // Only the response code is logged; the response body is not read here.
                DebugLog2.debug("EventManager", String.valueOf(result.getResponse().getCode()));
            }
        }
    }
}
