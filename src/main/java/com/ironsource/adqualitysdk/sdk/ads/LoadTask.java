/*
 * LoadTask runs one load step for an AdManager. execute builds a request key from character and
 * byte tables, using methods that are looked up by reflection and cached in
 * ReflectionCache.methods, then sends the key over the manager's Connection with a
 * DecodingCallback bound to this task. onResponse passes two decoded strings to
 * Connection.dispatch when the response is empty. It picks a placement when forceLoad is set and
 * sends an event carrying placement, config, the empty flag and settings through the manager's
 * EventManager. The static sequence and checkpoint counters are shared by all instances and
 * advanced modulo 128, and any throwable leaves unwrapped via rethrow.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class LoadTask extends BaseTask {
    /**
     * Shared by every LoadTask. Each counter is rewritten from the other as (value + step) % 128,
     * so both stay in 0..127 from their non-negative starting values.
     */
    public static int sequence;
    public static int checkpoint = 1;
    /**
     * Source table for execute's first phase, which reads entries 0 through 11 by index.
     */
    public static final char[] encodedChars = {};
    /**
     * Read by onResponse only when forceLoad is true. A null value there is replaced by a decoded
     * default.
     */
    public final String placement;
    /**
     * When true, onResponse executes the EventManager once more after sending its event.
     */
    public final boolean notifyLoaded;
    /**
     * When false, the payload built in onResponse carries a null placement.
     */
    public final boolean forceLoad;
    /**
     * Supplies the connection, event manager, config, probe and settings used by both execute and
     * the callback.
     */
    public final AdManager adManager;

    public LoadTask(AdManager adManager, boolean forceLoad, String placement,
             boolean notifyLoaded) {
        this.adManager = adManager;
        this.forceLoad = forceLoad;
        this.placement = placement;
        this.notifyLoaded = notifyLoaded;
    }

    /**
     * Works in two phases inside one while(true) block: it fills a 12-entry char table, then maps
     * each key byte through that table, minus an offset, into the request key. It either returns
     * after sending the request or breaks out with error set.
     */
    @Override
    public final void execute() {
        try {
            // The connection is fetched before any decoding so it is at hand when the key is
            // ready.
            Connection connection = AdManager.getConnection(this.adManager);
            float length = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the sign term is 0 and base is 127. Adding base to a
            // signed byte turns -127 into index 0 and -116 into index 11, the range the 12-entry
            // table covers.
            int base = 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            // ISO-8859-1 encodes one byte per character, so bytes.length equals the string length
            // and each byte is that character's low 8 bits.
            byte[] bytes = ""
                    .getBytes("ISO-8859-1");
            // Position and length are kept in state rather than in locals because state is handed
            // to a reflectively invoked method on every step of the second phase.
            CharDecodeState state = new CharDecodeState();
            char[] source = LoadTask.encodedChars;
            char[] chars = new char[12];
            int index = 0;
            Throwable error;
            while (true) {
                // First phase: each source char is passed as an int to a cached one-int method,
                // and the Character it returns fills chars[index].
                if (index < 12) {
                    // Advances the shared counters, for example sequence 0 gives checkpoint 19.
                    // The parity value is computed but not branched on.
                    int next = LoadTask.sequence + 19;
                    checkpoint = next % 128;
                    int parity = next % 2;
                    char value = source[index];
                    char charValue;
                    try {
                        Object[] args = {(int) value};
                        Map map = ReflectionCache.methods;
                        // Method lookups are cached by integer key. On a miss, the class comes
                        // from ReflectionCache.loadClass with arguments computed from platform
                        // calls, and the Method is stored so later calls skip the lookup.
                        Object method = map.get(1325419080);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) ReflectionCache.loadClass(1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    39 - ImageFormat.getBitsPerPixel(0),
                                    (char) (ViewConfiguration.getTapTimeout() >> 16))).getMethod("", int.class);
                            map.put(1325419080, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        // The failure is kept and the loop left. The code after the loops unwraps
                        // and throws it.
                        error = thrown;
                        break;
                    }
                    chars[index] = charValue;
                    index++;
                    continue;
                }
                // Second phase: one reflective call with a constant argument yields the offset
                // subtracted from every decoded character.
                int offset;
                try {
                    Object[] args = {146761344};
                    Map map = ReflectionCache.methods;
                    Object method = map.get(1325478662);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(ViewConfiguration.getMinimumFlingVelocity() >> 16,
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 40,
                                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()))).getMethod("", int.class);
                        map.put(1325478662, method);
                    }
                    offset = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                // The output array and state.length both take the byte count, so the inner loop
                // runs exactly once per byte.
                char[] decoded = new char[state.length = bytes.length];
                state.position = 0;
                while (true) {
                    int position = state.position;
                    int limit = state.length;
                    if (position < limit) {
                        int next = LoadTask.sequence + 17;
                        checkpoint = next % 128;
                        int parity = next % 2;
                        limit--;
                        // Bytes are read from the end, so the key comes out reversed. With length
                        // 3, position 0 reads bytes[2]. A byte of -125 plus base 127 selects
                        // chars[2], and offset is then subtracted from that char.
                        decoded[position] = (char) (chars[bytes[limit - position] + base] - offset);
                        try {
                            // The same state object is passed as both arguments.
                            Object[] args = {state, state};
                            Map map = ReflectionCache.methods;
                            Object method = map.get(-1058742116);
                            if (method == null) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = ((Class) ReflectionCache.loadClass(1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 40,
                                        (char) (ViewConfiguration.getTapTimeout() >> 16)))
                                        .getMethod("", Object.class, Object.class);
                                map.put(-1058742116, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                        // Counter update after each character: sequence becomes (checkpoint + 121)
                        // % 128.
                        int after = checkpoint + 121;
                        LoadTask.sequence = after % 128;
                        int afterParity = after % 2;
                        continue;
                    }
                    String key = new String(decoded).intern();
                    // The back-reference is set before request, so it is in place whenever the
                    // callback runs.
                    DecodingCallback callback = new DecodingCallback();
                    callback.outerTask = this;
                    connection.request(key, callback);
                    return;
                }
                // Reached only after an inner break, so error is set here.
                break;
            }
            // Method.invoke wraps a callee's exception in InvocationTargetException. The cause is
            // thrown instead, so callers see the original exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // Every failure, checked or not, goes out through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Receives the Connection's response for the LoadTask in outerTask, which must be set before
     * onResponse runs.
     */
    public static final class DecodingCallback implements Connection.ResponseListener {
        /**
         * These counters are separate from LoadTask's and are advanced modulo 128 in the same way
         * by decode and onResponse.
         */
        public static int responseSequence = 1;
        public static int sequence;
        public static int checkpoint = 1;
        /**
         * Byte table that decode reads both to recompute the length and as the source of every
         * output character.
         */
        public static final byte[] encodedBytes = {};
        /**
         * Gives onResponse access to the task's manager, placement and flags.
         */
        public LoadTask outerTask;

        // Decodes an obfuscated string and stores it in out[0].
        public static void decode(short shift, byte mask, int key, int offset, int lengthKey, Object[] out) {
            try {
                DecodeState state = new DecodeState();
                StringBuilder builder = new StringBuilder();
                Throwable error;
                decoding: {
                    int length;
                    int adjust;
                    try {
                        // The length comes from a cached two-int method called with lengthKey and
                        // a constant. A result of -1 sets adjust, which makes the length be
                        // recomputed from encodedBytes below.
                        Object[] args = new Object[2];
                        args[1] = -1207415797;
                        args[0] = lengthKey;
                        Map map = ReflectionCache.methods;
                        Object method = map.get(1179080929);
                        if (method == null) {
                            Class loaded = (Class) ReflectionCache.loadClass(ImageFormat.getBitsPerPixel(0) + 1,
                                    View.resolveSizeAndState(0, 0, 0) + 40, (char) Drawable.resolveOpacity(0, 0));
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = loaded.getMethod("", types);
                            map.put(1179080929, method);
                        }
                        length = (Integer) ((Method) method).invoke(null, args);
                        if (length == -1) {
                            adjust = 1;
                        } else {
                            adjust = 0;
                        }
                    } catch (Throwable thrown) {
                        error = thrown;
                        break decoding;
                    }
                    byte[] source = DecodingCallback.encodedBytes;
                    // Only runs when the first call returned -1. The first 30 source bytes are
                    // passed one by one through a reflective call into a local array.
                    if (adjust != 0) {
                        int next = sequence + 27;
                        DecodingCallback.checkpoint = next % 128;
                        int parity = next % 2;
                        byte[] bytes = new byte[30];
                        for (int index = 0; index < 30; index++) {
                            byte value = source[index];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Map map = ReflectionCache.methods;
                                Object method = map.get(1325568035);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(TextUtils.getTrimmedLength(""),
                                            40 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                            .getMethod("", int.class);
                                    map.put(1325568035, method);
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decoding;
                            }
                            bytes[index] = byteValue;
                        }
                        // The parity of the updated counter picks between two formulas for the
                        // replacement length, each reading one source byte at an index returned by
                        // a reflective call on offset.
                        int following = DecodingCallback.checkpoint + 79;
                        sequence = following % 128;
                        int branch = following % 2;
                        int decoded;
                        resolved: {
                            int firstIndex;
                            oddBranch: {
                                int secondIndex;
                                try {
                                    if (branch != 0) {
                                        Object[] args = new Object[2];
                                        args[1] = 1196391575;
                                        args[0] = offset;
                                        Map map = ReflectionCache.methods;
                                        Object method = map.get(1179080929);
                                        if (method == null) {
                                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            Class loaded = (Class) ReflectionCache.loadClass(1 - (globalActionKeyTimeout < 0L ? -1
                                                    : globalActionKeyTimeout == 0L ? 0 : 1),
                                                    40 - TextUtils.indexOf("", "", 0, 0),
                                                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                            Class[] types = new Class[2];
                                            types[1] = types[0] = int.class;
                                            method = loaded.getMethod("", types);
                                            map.put(1179080929, method);
                                        }
                                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                                        break oddBranch;
                                    }
                                    Object[] args = new Object[2];
                                    args[1] = 1196391575;
                                    args[0] = offset;
                                    Map map = ReflectionCache.methods;
                                    Object method = map.get(1179080929);
                                    if (method == null) {
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class loaded = (Class) ReflectionCache.loadClass(complexToFloat > 0.0F ? 1
                                                : complexToFloat == 0.0F ? 0 : -1,
                                                40 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1));
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = loaded.getMethod("", types);
                                        map.put(1179080929, method);
                                    }
                                    secondIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                                decoded = (byte) (int) (source[secondIndex] ^ 0x984501c1b8084c7dL)
                                        + (int) (-1207415797 ^ 0x984501c1b8084c7dL);
                                break resolved;
                            }
                            decoded = (byte) (int) (source[firstIndex] & 0x984501c1b8084c7dL)
                                    >> (int) (-1207415797 & 0x984501c1b8084c7dL);
                        }
                        // Narrowing to a byte keeps the recomputed length within -128..127.
                        length = (byte) decoded;
                    }
                    // Only a positive length produces characters. Otherwise out[0] receives the
                    // empty builder's string.
                    if (length > 0) {
                        int next = sequence + 3;
                        DecodingCallback.checkpoint = next % 128;
                        int parity = next % 2;
                        // Starting read index for the source table. It is decremented once per
                        // later character, so the bytes are consumed backward, and adjust shifts
                        // it by one on the recomputed path.
                        state.index = offset + length - 2 + (int) (1196391575 ^ 0x984501c1b8084c7dL) + adjust;
                        Object result;
                        try {
                            // A four-argument reflective call receives state, key, a constant and
                            // the builder, and returns the builder. The first character then comes
                            // from state.current.
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = 1240401132;
                            args[1] = key;
                            args[0] = state;
                            Map map = ReflectionCache.methods;
                            Object method = map.get(-731620029);
                            if (method == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(TextUtils.getOffsetBefore("", 0),
                                        40 - TextUtils.getOffsetAfter("", 0), (char) (KeyEvent.getMaxKeyCode() >> 16));
                                Class[] types = new Class[4];
                                types[0] = Object.class;
                                types[2] = types[1] = int.class;
                                types[3] = Object.class;
                                method = loaded.getMethod("", types);
                                map.put(-731620029, method);
                            }
                            result = ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        ((StringBuilder) result).append(state.current);
                        // Each later character is previous + ((byte)(value + shift) ^ mask), a
                        // running sum. With previous 'a' (97), (value + shift) narrowed to 3 and
                        // mask 0, the next character is 'd' (100).
                        state.previous = state.current;
                        byte[] bytes = new byte[30];
                        for (int index = 0; index < 30; index++) {
                            int step = sequence + 39;
                            DecodingCallback.checkpoint = step % 128;
                            int stepParity = step % 2;
                            bytes[index] = (byte) (int) (source[index] ^ 0x984501c1b8084c7dL);
                        }
                        // Count starts at 1 because the first character is already appended, so
                        // the loop adds length - 1 more.
                        state.count = 1;
                        while (state.count < length) {
                            int step = DecodingCallback.checkpoint + 9;
                            sequence = step % 128;
                            if (step % 2 != 0) {
                                // throw null raises a NullPointerException, so the loop only
                                // continues while each step value is even.
                                throw null;
                            }
                            byte value = (byte) (int) (source[state.index--] ^ 0x984501c1b8084c7dL);
                            builder.append(state.current = (char) (state.previous + ((byte) (value + shift) ^ mask)));
                            state.previous = state.current;
                            state.count++;
                        }
                    }
                    out[0] = builder.toString();
                    return;
                }
                // As in execute, the wrapped cause from Method.invoke is thrown in place of the
                // wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public final void onResponse(String response) {
            try {
                // TextUtils.isEmpty treats both null and a zero-length response as empty.
                boolean emptyResponse = TextUtils.isEmpty(response);
                LoadTask task = outerTask;
                // Stays null unless forceLoad sets it, and is sent in the payload either way.
                String placement = null;
                // For an empty response, the connection and two decoded strings go to
                // Connection.dispatch. The connection's identity hash is passed as the last
                // argument.
                if (emptyResponse) {
                    Object[] hashArgs = new Object[1];
                    Object[] args = new Object[3];
                    Connection connection = (Connection) (args[0] = AdManager.getConnection(task.adManager));
                    // decode's five parameters are built from constants adjusted by platform
                    // calls.
                    short firstShift = (short) (121 - MotionEvent.axisFromString(""));
                    byte firstMask = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 74);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int firstKey = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 236500949;
                    int firstOffset = TextUtils.indexOf("", "") + 12111638;
                    int firstLengthKey = Gravity.getAbsoluteGravity(0, 0) - 119;
                    Object[] firstOut = new Object[1];
                    decode(firstShift, firstMask, firstKey, firstOffset, firstLengthKey, firstOut);
                    args[1] = ((String) firstOut[0]).intern();
                    short secondShift = (short) (-121 - ImageFormat.getBitsPerPixel(0));
                    byte secondMask = (byte) (24 - (ViewConfiguration.getTouchSlop() >> 8));
                    int secondKey = 236500949 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    int secondOffset = 12111652 - Drawable.resolveOpacity(0, 0);
                    int secondLengthKey = -119 - Color.green(0);
                    Object[] secondOut = new Object[1];
                    decode(secondShift, secondMask, secondKey, secondOffset, secondLengthKey, secondOut);
                    args[2] = ((String) secondOut[0]).intern();
                    // The identity hash is taken through a reflective System.identityHashCode call
                    // on the connection.
                    hashArgs[0] = connection;
                    Connection.dispatch(args, 2101975902, -2101975900,
                            ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, hashArgs)).intValue());
                }
                // The event manager comes from AdManager.dispatch with two constants and the
                // current time truncated to int.
                EventManager eventManager = (EventManager) AdManager.dispatch(new Object[]{task.adManager}, -1961138137, 1961138138,
                        (int) System.currentTimeMillis());
                short eventShift = (short) (View.resolveSizeAndState(0, 0, 0) - 56);
                byte eventMask = (byte) (71 - TextUtils.indexOf("", '0', 0));
                int eventKey = 236500963 + View.combineMeasuredStates(0, 0);
                int eventOffset = 12111657 - (ViewConfiguration.getTouchSlop() >> 8);
                int eventLengthKey = KeyEvent.normalizeMetaState(0) - 119;
                Object[] eventOut = new Object[1];
                decode(eventShift, eventMask, eventKey, eventOffset, eventLengthKey, eventOut);
                String eventName = ((String) eventOut[0]).intern();
                // With forceLoad set, a non-null task placement is used as is, and null falls back
                // to a decoded default.
                if (task.forceLoad) {
                    int next = responseSequence + 41;
                    int low = next % 128;
                    int parity = next % 2;
                    placement = task.placement;
                    if (placement != null) {
                        low += 121;
                        responseSequence = low % 128;
                        // Throws a NullPointerException when the updated counter is even.
                        if (low % 2 == 0) {
                            throw null;
                        }
                    } else {
                        short placementShift = (short) (103 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        byte placementMask = (byte) (-38 - TextUtils.indexOf("", '0'));
                        int placementKey = TextUtils.indexOf("", "") + 236500957;
                        int placementOffset = 12111663 - android.os.Process.getGidForName("");
                        int placementLengthKey = -119 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        Object[] placementOut = new Object[1];
                        decode(placementShift, placementMask, placementKey, placementOffset, placementLengthKey, placementOut);
                        placement = ((String) placementOut[0]).intern();
                    }
                }
                Object[] configArgs = new Object[1];
                AdManager adManager = task.adManager;
                configArgs[0] = adManager;
                // The config is fetched the same way, through AdManager.dispatch with its own
                // constant pair.
                final Config config = (Config) AdManager.dispatch(configArgs, 2140120308, -2140120302, (int) System.currentTimeMillis());
                new ProbeReader(AdManager.getProbe(adManager));
                AdManager.getProbe(adManager);
                // The event name is the decoded string from above. The payload combines placement,
                // config, whether the response was empty, and the manager's settings.
                eventManager.send(eventName, Payload.create(placement,
                        config,
                        emptyResponse,
                        AdManager.getSettings(adManager)));
                // The event manager is fetched again through the same dispatch before execute is
                // called.
                if (task.notifyLoaded) {
                    ((EventManager) AdManager.dispatch(new Object[]{adManager}, -1961138137, 1961138138, (int) System.currentTimeMillis())).execute();
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same erased-cast rethrow as LoadTask's, so onResponse and decode throw the original
            // throwable.
            throw (T) thrown;
        }
    }
}
