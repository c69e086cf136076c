/*
 * Tasks such as ImpressionTask, ViewChangeTask and ResultEventTask hold a dispatcher and later
 * call one method on it from a worker thread. If the implementer does not override that method,
 * the task does nothing. K and V type only the writer methods; the callback and dispatch methods
 * take plain Objects.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Receiver of the SDK's keyed events. Its implementers use different method sets (the JSON writers'
 * write*, the web-view callbacks' on*Callback, the view callbacks' dispatch*), so each has a no-op default.
 */
public interface RequestDispatcher<K, T> {
    default void writeKey(JSONObject json, K key, T value) {
    }

    /**
     * This is one of the methods that declare the checked reflection exceptions. Callers of
     * writeValue, writeAll, onInitializeCallback, onPauseCallback, dispatchScroll,
     * dispatchDetached, dispatchResult and dispatchTouchStart must handle or pass on these
     * exceptions; the other methods declare none.
     */
    default void writeValue(JSONObject json, K key, T value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void writeEntry(JSONObject json, K key, T value) {
    }

    default void writeFallback(JSONObject json, K key, T value) {
    }

    default void writeMeta(JSONObject json, K key, T value) {
    }

    /**
     * The four-argument writers take an untyped parentKey between the key and the value.
     */
    default void writeAll(JSONObject json, K key, Object parentKey, T value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void writeBatch(JSONObject json, K key, Object parentKey, T value) {
    }

    default void writeRecord(JSONObject json, K key, Object parentKey, T value) {
    }

    default void onInitializeCallback(JSONObject params, Object target, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    /**
     * onPauseCallback, onEventCallback and onEventCallbackAlt take an extra value between the
     * target and the container.
     */
    default void onPauseCallback(JSONObject params, Object target, Object value, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void onShowCallback(JSONObject params, Object target, Object container) {
    }

    default void onCloseCallback(JSONObject params, Object target, Object container) {
    }

    default void onHideCallback(JSONObject params, Object target, Object container) {
    }

    default void onResumeCallback(JSONObject params, Object target, Object container) {
    }

    default void onEventCallback(JSONObject params, Object target, Object value, Object container) {
    }

    default void onEventCallbackAlt(JSONObject params, Object target, Object value, Object container) {
    }

    default void dispatchClick(JSONObject json, Object target, Object container) {
    }

    /**
     * ViewChangeTask calls this; its run declares throws Exception, so these reflection exceptions
     * propagate out of the task unchanged.
     */
    default void dispatchScroll(JSONObject json, Object target, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void dispatchDetached(JSONObject json, Object target, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void dispatchResult(JSONObject json, Object target, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    /**
     * ImpressionTask calls this with the event JSON and its two captured objects; it declares no
     * checked exceptions.
     */
    default void dispatchAttached(JSONObject json, Object target, Object container) {
    }

    default void dispatchTouchStart(JSONObject json, Object target, Object event, Object container) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    default void dispatchEvent(JSONObject json, Object target, Object event, Object container) {
    }

    /**
     * ResultEventTask calls this with its three captured objects after the JSON, in the order it
     * stored them.
     */
    default void dispatchTouchEnd(JSONObject json, Object target, Object event, Object container) {
    }

    default void dispatch(JSONObject json, Object first, Object second, Object third) {
    }
}
