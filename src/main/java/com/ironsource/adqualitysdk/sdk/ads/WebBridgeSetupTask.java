/*
 * Prepares and starts the loading of one bridge for a Config. run decodes a name, registers a
 * CacheEntry under its lowercase form in the dispatcher's entries map, then hands an inner task to
 * ThreadExecutor.dispatch. The inner task records a message and calls Config.load with the
 * context, both forms of the name, a fresh scratch buffer and the stored handler task. If load
 * throws, the inner task posts a HIGH-level Dispatcher.Event for the key, stores the stack trace
 * in the Config's error map under the original name and reports the error. The inner task carries
 * its own string decoder with separate static counters.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class WebBridgeSetupTask extends BaseTask {

    public final Config bridge;
    public final Context context;
    /**
     * The handler from the constructor, stored as a BaseTask and later passed to Config.load as
     * its callback.
     */
    public final BaseTask task;


    public WebBridgeSetupTask(Config config, Context context, Config.BridgeHandler bridgeHandler) {
        this.bridge = config;
        this.context = context;
        this.task = bridgeHandler;
    }

    @Override
    public final void run() {
        Map cache = LookupStrings.cache;
        // Created here but used only inside the inner task, where it is cast to BridgeRequest; if
        // ScratchBuffer is not a BridgeRequest, that cast throws ClassCastException.
        ScratchBuffer buffer = new ScratchBuffer();
        int counter = LookupStrings.state + 93;
        int next = counter % 128;
        LookupStrings.lastState = next;
        if (counter % 2 == 0) {
            throw null;
        }
        next += 11;
        LookupStrings.state = next % 128;
        Object decoded;
        // Both branches call decodeString on the same input and read its output from slot zero of
        // a one-element array, the out-parameter convention used throughout this file.
        if (next % 2 != 0) {
            int seed = 15 >>> ExpandableListView.getPackedPositionGroup(0L);
            Object[] result = new Object[1];
            LookupStrings.decodeString("",
                    seed, result);
            decoded = result[0];
        } else {
            int seed = ExpandableListView.getPackedPositionGroup(0L) + 15;
            Object[] result = new Object[1];
            LookupStrings.decodeString("",
                    seed, result);
            decoded = result[0];
        }
        // The original-case form is kept for the error map key and as the name passed to load.
        String name = ((String) decoded).intern();
        int check = LookupStrings.lastState + 13;
        LookupStrings.state = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        Object[] args = new Object[1];
        // The lowercase form keys the cache entry, is passed to load and appears in both messages
        // and the failure event; toLowerCase uses the default locale.
        String key = name.toLowerCase();
        HashMap entries = Config.getDispatcher(this.bridge).entries;
        // A new entry starts in DEFAULT mode at LOW level and replaces any entry already stored
        // under the same key.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.mode = CacheEntry.Mode.DEFAULT;
        cacheEntry.level = CacheEntry.Level.LOW;
        cacheEntry.key = key;
        entries.put(key, cacheEntry);
        // The inner task captures name, key and buffer, so it uses the values computed above
        // whenever it runs.
        args[0] = new BaseTask() {
            public static int lastState;
            public static int state = 1;

            // Rebuilds a string from its encoded form through reflectively resolved helpers.
            public static void decode(String encoded, int seed, Object[] result) {
                int counter = state + 11;
                lastState = counter % 128;
                if (counter % 2 != 0) {
                    encoded.toCharArray();
                    throw null;
                }
                // The first pass turns each character into a long in values, and the second pass
                // narrows those back to chars. The output therefore has the input's length, and an
                // empty input yields an empty string.
                char[] chars = encoded.toCharArray();
                DecodeCursor cursor = new DecodeCursor();
                // The cursor carries the seed and the current index to both reflective helpers,
                // each of which receives it as both of its Object parameters.
                cursor.seed = seed;
                int length = chars.length;
                long[] values = new long[length];
                cursor.index = 0;
                Throwable failure;
                // Nothing in this loop increments cursor.index itself; only the helpers it passes
                // the cursor to can move it, so the loop depends on them to advance past the last
                // character.
                while (true) {
                    int index = cursor.index;
                    if (index < chars.length) {
                        char current = chars[index];
                        Map methods;
                        long value;
                        try {
                            Object[] callArgs = new Object[3];
                            callArgs[2] = cursor;
                            callArgs[1] = cursor;
                            callArgs[0] = (int) current;
                            methods = ClassResolver.methodCache;
                            // Resolved methods are cached in the static ClassResolver.methodCache
                            // under fixed integer keys, so getMethod runs once per key rather than
                            // once per character.
                            Object method = methods.get(901177273);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(TextUtils.getTrimmedLength(""),
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 41,
                                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                        .getMethod("", int.class, Object.class, Object.class);
                                methods.put(901177273, method);
                            }
                            // The helper is called as a static method with the character code and
                            // the cursor. Its Long result is unboxed inside the try, so a null
                            // return also ends decoding through the catch.
                            value = (Long) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        // Each helper result is XORed with a fixed 64-bit mask before it is
                        // stored; the second pass later keeps only its low 16 bits.
                        values[index] = value ^ 0x123183257488b4eeL;
                        try {
                            Object[] callArgs = {cursor, cursor};
                            // Every advance call in both passes shares this cache key, so
                            // whichever call resolves the method first fills the entry for the
                            // rest.
                            Object method = methods.get(394771373);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(KeyEvent.keyCodeFromString(""),
                                        ImageFormat.getBitsPerPixel(0) + 41, (char) Color.argb(0, 0, 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(394771373, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        int step = state + 121;
                        lastState = step % 128;
                        int parity = step % 2;
                        continue;
                    }
                    char[] decodedChars = new char[length];
                    // Resetting the index lets the same cursor and advance helper drive the second
                    // pass.
                    cursor.index = 0;
                    while (true) {
                        int position = cursor.index;
                        if (position >= chars.length) {
                            result[0] = new String(decodedChars);
                            return;
                        }
                        int step = lastState + 109;
                        state = step % 128;
                        if (step % 2 == 0) {
                            // Casting to int and then to char keeps only the low 16 bits of the
                            // stored long.
                            decodedChars[position] = (char) (int) values[position];
                            try {
                                Object[] callArgs = {cursor, cursor};
                                Map methods = ClassResolver.methodCache;
                                Object method = methods.get(394771373);
                                if (method == null) {
                                    method = ((Class) ClassResolver.resolve(android.os.Process.myPid() >> 22,
                                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40,
                                            (char) KeyEvent.keyCodeFromString("")))
                                            .getMethod("", Object.class, Object.class);
                                    methods.put(394771373, method);
                                }
                                ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            int trap = 30 / 0;
                            continue;
                        }
                        decodedChars[position] = (char) (int) values[position];
                        try {
                            Object[] callArgs = {cursor, cursor};
                            Map methods = ClassResolver.methodCache;
                            Object method = methods.get(394771373);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0) + 1,
                                        40 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                        (char) TextUtils.getCapsMode("", 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(394771373, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Only a caught helper failure gets here, so failure is always set when it is
                    // read below.
                    break;
                }
                // Method.invoke wraps a helper's own exception in InvocationTargetException, so
                // the cause, when present, is thrown to surface the original error.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(failure);
            }

            @Override
            public final void run() {
                WebBridgeSetupTask owner = WebBridgeSetupTask.this;
                int tagSeed = 3109 - TextUtils.getCapsMode("", 0, 0);
                Object[] tagResult = new Object[1];
                decode("",
                        tagSeed, tagResult);
                // The decoded tag and message prefix go to DebugLog2.record, with the lowercase
                // key appended to the message.
                String tag = ((String) tagResult[0]).intern();
                StringBuilder sb = new StringBuilder();
                int messageSeed = 51718 - android.os.Process.getGidForName("");
                Object[] messageResult = new Object[1];
                decode("",
                        messageSeed, messageResult);
                StringBuilder message = sb.append(((String) messageResult[0]).intern());
                String bridgeKey = key;
                DebugLog2.record(tag, message.append(bridgeKey).toString());
                try {
                    Config config = owner.bridge;
                    Context bridgeContext = owner.context;
                    String bridgeName = name;
                    String lowerName = key;
                    // The scratch buffer created in the enclosing run is handed to load as its
                    // request object.
                    BridgeRequest request = (BridgeRequest) buffer;
                    BaseTask callback = owner.task;
                    int step = Config.state + 117;
                    Config.lastState = step % 128;
                    int parity = step % 2;
                    // load receives the original-case name, its lowercase key and the handler
                    // task; anything it throws, checked or not, goes to the catch below.
                    config.load(bridgeContext, bridgeName, lowerName, request, callback);
                    int after = Config.state + 111;
                    Config.lastState = after % 128;
                    if (after % 2 != 0) {
                        throw null;
                    }
                    return;
                } catch (Throwable th) {
                    // On failure, an event for the same key is posted to the executor at HIGH
                    // level, in contrast to the LOW level registered before loading; it is posted
                    // rather than run inline.
                    Dispatcher dispatcher = Config.getDispatcher(owner.bridge);
                    CacheEntry.Level level = CacheEntry.Level.HIGH;
                    ThreadExecutor.execute(new Dispatcher.Event(dispatcher, bridgeKey, level));
                    HashMap errors = Config.getErrors(owner.bridge);
                    String trace = DebugLog.stackTraceOf(th).toString();
                    // The error map is keyed by the original-case name, while the event and the
                    // messages use the lowercase key, so the two differ for mixed-case names.
                    errors.put(name, trace);
                    int errorTagSeed = 3108 - ImageFormat.getBitsPerPixel(0);
                    Object[] errorTagResult = new Object[1];
                    decode("",
                            errorTagSeed, errorTagResult);
                    String errorTag = ((String) errorTagResult[0]).intern();
                    StringBuilder errorBuilder = new StringBuilder();
                    int errorMessageSeed = 50627 - ExpandableListView.getPackedPositionType(0L);
                    Object[] errorMessageResult = new Object[1];
                    decode("",
                            errorMessageSeed, errorMessageResult);
                    // Unlike the earlier message, this prefix is not interned; the throwable goes
                    // to DebugLog.error together with three flags, all set to true.
                    DebugLog.error(errorTag, errorBuilder.append((String) errorMessageResult[0]).append(bridgeKey).toString(), th, true, true, true);
                    return;
                }
            }
        };
        // The inner task reaches ThreadExecutor.dispatch inside a one-element array, with the
        // current time truncated to int as the last argument.
        ThreadExecutor.dispatch(args, -1277742338, 1277742338, (int) System.currentTimeMillis());
    }

    /**
     * The unchecked generic cast lets any throwable, checked ones included, leave decode without a
     * throws clause; callers write throw rethrow(...) only to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
