/*
 * ReportErrorTask carries out the follow-up work for one ErrorReporter, using the reporter's
 * config, key and item. execute prepares the item, queues a read of the reporter's key on the
 * config's event dispatcher and logs the item key. onError sets a flag in the item's pending JSON
 * entry to false, queues a NORMAL-level event for the key and logs the failure twice. Every log
 * tag and message text comes from decodeString, which writes into a one-slot array that the caller
 * then reads and interns. The static counters are shared by all instances and are rewritten in
 * both task methods and in decodeString.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task run for an {@link ErrorReporter}.
 * <p>
 * On success it posts a read task for the reporter's key; on error it marks the pending
 * entry of the item as false, posts an event and logs the failure.
 */
public final class ReportErrorTask extends BaseTask {

    /**
     * The associated error reporter.
     */
    public final ErrorReporter reporter;

    /**
     * Creates a new error reporting task.
     *
     * @param reporter The associated error reporter containing client data and context.
     */
    public ReportErrorTask(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Prepares the reporter's item, queues a READ of the reporter's key on the dispatcher from
     * Config.getDispatcher, then logs the item key followed by a decoded suffix.
     */
    @Override
    public final void execute() {
        ErrorReporter errorReporter = reporter;
        errorReporter.item.prepare();
        EventDispatcher eventDispatcher = Config.getDispatcher(errorReporter.config);
        ThreadExecutor.post(new EventDispatcher.EventStoreReadTask(eventDispatcher, errorReporter.key, CacheEntry.Mode.READ));
        Object[] tagOut = new Object[1];
        // The second argument to decodeString sets how many decoded characters are kept in the
        // output slot.
        decodeString("", 15 - android.os.Process.getGidForName(""), tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder().append(errorReporter.item.getKey());
        Object[] suffixOut = new Object[1];
        decodeString("", 35 - (KeyEvent.getMaxKeyCode() >> 16), suffixOut);
        DebugLog2.info(tag, message.append(((String) suffixOut[0]).intern()).toString());
        int step = nextSeq + 115;
        lastSeq = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Marks the pending entry of the item as false, posts an event and logs the error.
     *
     * @param error The error that occurred.
     */
    @Override
    public final void onError(Throwable error) {
        ErrorReporter errorReporter = reporter;
        nextSeq = (lastSeq + 109) % 128;
        try {
            // Looks up the pending JSON entry by item id, not by key, and puts false under a
            // decoded name. A JSONException from put is logged, and the method then carries on.
            JSONObject dim00 = (JSONObject) Config.pendingMap(errorReporter.config).get(errorReporter.item.getId());
            Object[] flagOut = new Object[1];
            decodeString("", 4 - KeyEvent.getDeadChar(0, 0), flagOut);
            dim00.put(((String) flagOut[0]).intern(), false);
            nextSeq = (lastSeq + 53) % 128;
        } catch (JSONException e) {
            Object[] tagOut = new Object[1];
            decodeString("", 16 - TextUtils.getCapsMode("", 0, 0), tagOut);
            String str2 = ((String) tagOut[0]).intern();
            Object[] messageOut = new Object[1];
            // Color.argb(0, 0, 0, 0) is 0, so 44 characters are kept here.
            decodeString("", 44 - Color.argb(0, 0, 0, 0), messageOut);
            DebugLog2.error(str2, ((String) messageOut[0]).intern(), e);
        }
        // The event is posted whether or not the flag update succeeded.
        EventDispatcher eventDispatcher = Config.getDispatcher(errorReporter.config);
        ThreadExecutor.post(new EventDispatcher.Event(eventDispatcher, errorReporter.key, CacheEntry.Level.NORMAL));
        Object[] tagOut = new Object[1];
        decodeString("", 16 - ExpandableListView.getPackedPositionGroup(0L), tagOut);
        String str3 = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        Object[] prefixOut = new Object[1];
        // getTrimmedLength("") is 0, so the prefix keeps 19 characters.
        decodeString("", TextUtils.getTrimmedLength("") + 19, prefixOut);
        StringBuilder withPrefix = builder.append(((String) prefixOut[0]).intern());
        Item item = errorReporter.item;
        StringBuilder withKey = withPrefix.append(item.getKey());
        Object[] suffixOut = new Object[1];
        decodeString("", 10 - Color.green(0), suffixOut);
        // The message is the decoded prefix, then the item key, then a decoded suffix, logged
        // together with the original error and three true flags.
        DebugLog.log(str3, MiscUtils.appendInterned((String) suffixOut[0], withKey), error, true, true, true);
        Object[] debugTagOut = new Object[1];
        decodeString("", KeyEvent.normalizeMetaState(0) + 12, debugTagOut);
        String str4 = ((String) debugTagOut[0]).intern();
        StringBuilder debugBuilder = new StringBuilder();
        Object[] debugPrefixOut = new Object[1];
        decodeString("", 53 - (ViewConfiguration.getFadingEdgeLength() >> 16), debugPrefixOut);
        StringBuilder debugMessage = debugBuilder.append(((String) debugPrefixOut[0]).intern()).append(item.getKey());
        Object[] debugSuffixOut = new Object[1];
        decodeString("", 10 - android.os.Process.getGidForName(""), debugSuffixOut);
        DebugLog2.debug(str4, debugMessage.append(((String) debugSuffixOut[0]).intern()).toString());
    }

    /**
     * Each update of these counters takes a sum modulo 128, so each stored value falls in the
     * range 0 to 127.
     */
    public static int nextSeq = 1;
    public static int lastSeq;
    /**
     * decodeString advances these two counters in turn. stepCount is set from callCount + 41 on
     * entry, and callCount from stepCount + 59 in each round. For example, callCount 0 gives
     * stepCount 41, and the first round then sets callCount to 100.
     */
    public static int callCount;
    public static int stepCount = 1;

    /**
     * Decodes an obfuscated string pair by pair through reflectively loaded methods
     * and stores the first {@code seed} characters of the result in {@code out[0]}.
     */
    public static void decodeString(String input, int seed, Object[] out) {
        try {
            int step = callCount + 41;
            stepCount = step % 128;
            if (step % 2 == 0) {
                // Throws ArithmeticException on even steps
                int crash = 98 / 0;
            }
            // Input is handled two characters at a time. Each pass reads position + 1, so the
            // input length must be even.
            char[] work = input.toCharArray();
            CharCursor cursor = new CharCursor();
            char[] result = new char[work.length];
            cursor.position = 0;
            char[] pair = new char[2];
            while (cursor.position < work.length) {
                int position = cursor.position;
                pair[0] = work[position];
                pair[1] = work[position + 1];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds. After the
                // first round it is 17721, and after the second it is -22782, so it can go
                // negative.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    int roundStep = stepCount + 59;
                    callCount = roundStep % 128;
                    char low = pair[1];
                    char high = pair[0];
                    // Each round computes a new low half from the high half and sum through a
                    // reflective four-int call. It then computes a new high half from that new low
                    // half through the same method with different constants.
                    Map cache = ReflectionCache.methods;
                    char mixedLow;
                    try {
                        Object[] args = new Object[4];
                        args[3] = 42680;
                        args[2] = high >>> 5;
                        args[1] = high + sum ^ (high << 4) + (char) (int) (58185 ^ 0x545d52803fd06dbbL);
                        args[0] = (int) low;
                        // The Method is resolved through ReflectionCache.loadClass only when the
                        // cache has no entry for this key. It is stored so that later rounds and
                        // calls skip the lookup.
                        Object method = cache.get(64968576);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(ViewConfiguration.getLongPressTimeout() >> 16,
                                    ExpandableListView.getPackedPositionGroup(0L) + 40,
                                    (char) View.MeasureSpec.getMode(0));
                            method = type.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(64968576, method);
                        }
                        mixedLow = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflective invocation wraps failures, so the cause is rethrown when
                        // present to surface the target's own exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[1] = mixedLow;
                    char first = pair[0];
                    char mixedHigh;
                    try {
                        Object[] args = new Object[4];
                        args[3] = 61932;
                        args[2] = mixedLow >>> 5;
                        args[1] = mixedLow + sum ^ (mixedLow << 4) + (char) (int) (37006 ^ 0x545d52803fd06dbbL);
                        args[0] = (int) first;
                        // Same cache key as the first call, so once either call has loaded the
                        // method this branch is skipped.
                        Object method = cache.get(64968576);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class type = (Class) ReflectionCache.loadClass(1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    41 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            method = type.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(64968576, method);
                        }
                        mixedHigh = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[0] = mixedHigh;
                    sum -= 40503;
                }
                // The transformed pair is stored at its own position before the cursor moves, so
                // result keeps the input's layout.
                result[cursor.position] = pair[0];
                result[cursor.position + 1] = pair[1];
                try {
                    // Both arguments are the same cursor object. The loop ends only because the
                    // invoked method changes cursor.position.
                    Object[] args = {cursor, cursor};
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(-635095394);
                    if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        int first = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                        int second = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40;
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionCache.loadClass(first, second,
                                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(-635095394, method);
                    }
                    // Advances the cursor to the next pair
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Keeps the first seed characters. seed must lie between 0 and the result length, or
            // the String constructor throws IndexOutOfBoundsException.
            out[0] = new String(result, 0, seed);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves decodeString unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked Throwable is thrown without being
        // declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
