/*
 * Implements every RequestDispatcher method as an empty body, serving as the inert end of a writer
 * chain.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/**
 * Holds no state, so one instance could serve any chain; ChainedJsonWriter keeps one per writer
 * and returns it from getNext when no next writer is set.
 */
public final class NoOp implements RequestDispatcher {
    @Override
    public final void writeKey(JSONObject json, Object key, Object value) {
    }

    @Override
    public final void writeValue(JSONObject json, Object key, Object value) {
    }

    @Override
    public final void writeEntry(JSONObject json, Object key, Object value) {
    }

    @Override
    public final void writeFallback(JSONObject json, Object key, Object value) {
    }

    @Override
    public final void writeMeta(JSONObject json, Object key, Object value) {
    }

    @Override
    public final void writeAll(JSONObject json, Object key, Object parentKey, Object value) {
    }

    @Override
    public final void writeBatch(JSONObject json, Object key, Object parentKey, Object value) {
    }

    @Override
    public final void writeRecord(JSONObject json, Object key, Object parentKey, Object value) {
    }
}
