package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Entry task of the send flow; it either dispatches directly or stores a pending
 * entry and schedules a {@link SendTask}.
 */
public final class SendRequestTask extends BaseTask {

    /**
     * The client configuration.
     */
    public final Config config;

    /**
     * The key associated with the request.
     */
    public final String key;

    /**
     * The application context used during execution.
     */
    public final Context context;

    /**
     * The name passed on to the dispatch.
     */
    public final String name;

    /**
     * Additional payload data associated with the request.
     */
    public final List payloads;

    /**
     * The pending list passed on to the dispatch.
     */
    public final List pending;

    /**
     * Callback passed on to the dispatch.
     */
    public final Runnable callback;

    /**
     * Creates a new request task with all required parameters.
     *
     * @param config   The client configuration.
     * @param key      The key used for lookup.
     * @param context  The application context.
     * @param name     The name passed on to the dispatch.
     * @param payloads Additional payload data.
     * @param pending  The pending list.
     * @param callback The callback passed on to the dispatch.
     */
    public SendRequestTask(Config config, String key, Context context, String name, ArrayList payloads, List pending, Runnable callback) {
        this.config = config;
        this.key = key;
        this.context = context;
        this.name = name;
        this.payloads = payloads;
        this.pending = pending;
        this.callback = callback;
    }

    /**
     * Executes the request flow.
     * <ul>
     *     <li>If the key matches the app key, the request is dispatched with a {@link ConditionalSendTask}.</li>
     *     <li>Otherwise a new pending entry is stored for the key and a {@link SendTask} is scheduled.</li>
     * </ul>
     * The delay is determined by {@link ConfigManager#getDelay()}.
     */
    @Override
    public final void execute() {
        ConfigManager hooksProfile = ConfigManager.getInstance();
        int step = Config.slot + 23;
        int currentCursor = Config.cursor = step % 128;
        String visibility = config.appKey;
        int nextStep = currentCursor + 21;
        Config.slot = nextStep % 128;
        if (hooksProfile.matches(key, visibility)) {
            Config.dispatch(new Object[]{config, context, name, key, payloads, new ConditionalSendTask(this)}, -1272286121, 1272286128, (int) System.currentTimeMillis());
            return;
        }
        JSONObject pendingRequest = new JSONObject();
        int populateStep = Config.cursor + 95;
        Config.slot = populateStep % 128;
        config.populate(key, pendingRequest);
        if (populateStep % 2 == 0) {
            throw null;
        }
        Config.slot = (Config.cursor + 107) % 128;
        Config.pendingMap(config).put(key, pendingRequest);
        ThreadExecutor.schedule(new SendTask(this), ConfigManager.getInstance().getDelay());
    }
}
