/*
 * Sends network requests off the calling thread and reports each outcome to an EventCallback. A
 * RequestSender owns a RequestManager. The send method wraps a URL and JSON body in a
 * RequestParams and calls fetch, which hands a fresh RequestTask, the callback and the provider to
 * AsyncExecutor. The task runs the request at once when the manager is ready. Otherwise it
 * schedules a RetryCallback, which calls fetch again once the manager finishes with it. Success
 * reaches the callback through CallbackRunnable, a null result through DecodeRunnable, and log and
 * error text is built at run time by decodeBlocks and decodeChars from helper methods found by
 * reflection and kept in ClassResolver.cache.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public final class RequestSender {

    /**
     * The four key chars are set by initKeys and read in every cipher round of decodeBlocks; the
     * mix keys are XORed with a 64-bit constant and cut back to a char before use.
     */
    public static char secondMixKey;
    public static char secondRoundKey;
    public static char firstMixKey;
    public static char firstRoundKey;
    /**
     * flowState and flowIndex are shared counters that most methods step and reduce mod 128, so
     * they stay in 0..127; cipherState and cipherIndex play the same part inside decodeBlocks.
     */
    public static int flowState;
    public static int cipherState;
    public static int cipherIndex;
    /**
     * Decoded once in the static initializer and used as the log tag by fetch and send; tag() also
     * returns it.
     */
    public static final String TAG;
    public static int flowIndex;
    /**
     * Set only by stop; fetch checks it and, once it is true, logs instead of starting a task.
     */
    public boolean stopped = false;
    /**
     * Built in the constructor and shared with every RequestTask through managerOf, which
     * scheduleRequest, executeRequest and RetryCallback use.
     */
    public final RequestManager manager;

    static {
        // The counters must start at 1 and the keys must be set before decodeBlocks runs, because
        // its rounds read both.
        flowIndex = 1;
        cipherIndex = 1;
        initKeys();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The length is 15 minus the sign of the zoom timeout: a positive timeout gives 14, zero
        // gives 15, and a negative value gives 16.
        int length = 15 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] out = new Object[1];
        decodeBlocks("", length, out);
        // Interning gives every later use of TAG the one canonical String instance.
        TAG = ((String) out[0]).intern();
        // flowState is still 0 at this point, so flowIndex becomes 53 % 128 = 53.
        int state = flowState + 53;
        flowIndex = state % 128;
    }

    /**
     * The context must be non-null, since getApplicationContext is called on it, and the manager
     * receives the application context rather than the caller's.
     */
    public RequestSender(Context context) {
        this.manager = new RequestManager(context.getApplicationContext());
    }

    /**
     * Supplies the NetworkResult that executeRequest delivers. RequestParams is the implementation
     * in this class. A null return is reported through DecodeRunnable with code -1.
     */
    public interface RequestProvider {
        NetworkResult getRequest();
    }

    // Decodes a string stored as two-char blocks, each run through a 16-round cipher.
    public static void decodeBlocks(String input, int length, Object[] out) {
        // The input is read two chars at a time, and the result keeps at most length chars of the
        // decoded text.
        try {
            int start = cipherIndex + 55;
            cipherState = start % 128;
            if (start % 2 != 0) {
                throw null;
            }
            // The result array matches the source length. Every pair is written back to the same
            // two positions it was read from, so output order follows input order.
            char[] source = input.toCharArray();
            BlockCursor cursor = new BlockCursor();
            char[] result = new char[source.length];
            cursor.position = 0;
            char[] block = new char[2];
            blocks:
            while (true) {
                // cursor.position is moved only by the reflective call after each block, which
                // receives the cursor as both arguments; the outer loop ends once the position
                // reaches the source length.
                int position = cursor.position;
                if (position >= source.length) {
                    break;
                }
                int step = cipherState + 97;
                int stepIndex = step % 128;
                cipherIndex = stepIndex;
                if (step % 2 == 0) {
                    block[0] = source[position];
                    position--;
                    block[0] = source[position];
                } else {
                    block[0] = source[position];
                    position++;
                    block[1] = source[position];
                }
                stepIndex += 89;
                cipherState = stepIndex % 128;
                // sum starts at 58224 and falls by 40503 after each of the 16 rounds, so round 2
                // uses 17721 and round 3 uses -22782; it stays an int and does not wrap over these
                // rounds.
                int sum = 58224;
                int round = 0;
                Throwable error;
                while (true) {
                    if (round < 16) {
                        int roundState = cipherIndex + 9;
                        cipherState = roundState % 128;
                        char high = block[1];
                        char low = block[0];
                        // Addition binds tighter than XOR, so this is (low + sum) XOR ((low << 4)
                        // + key), where key is firstMixKey XORed with the constant and truncated
                        // to its low 16 bits.
                        int mixed = low + sum ^ (low << 4) + (char) (int) (firstMixKey ^ 0x545d52803fd06dbbL);
                        int shifted = low >>> 5;
                        char roundKey = RequestSender.firstRoundKey;
                        char next;
                        Map cache;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) roundKey;
                            args[2] = shifted;
                            args[1] = mixed;
                            args[0] = (int) high;
                            cache = ClassResolver.cache;
                            // The helper is resolved only on a cache miss and stored under
                            // 64968576. The second half-round reads the same key, so whichever
                            // half runs first resolves it for both.
                            Object method = cache.get(64968576);
                            if (method == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class owner = (Class) ClassResolver.resolve(1
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        40 - KeyEvent.normalizeMetaState(0),
                                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = owner.getMethod("", types);
                                cache.put(64968576, method);
                            }
                            // The helper is static, so the target is null; it takes high, mixed,
                            // shifted and the round key, and its char result becomes the new
                            // block[1].
                            next = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        block[1] = next;
                        char first = block[0];
                        // The second half-round uses the block[1] just computed, plus the second
                        // pair of keys, and its result replaces block[0]. Each round therefore
                        // feeds one half into the other.
                        int secondMixed = next + sum ^ (next << 4) + (char) (int) (secondMixKey ^ 0x545d52803fd06dbbL);
                        int secondShifted = next >>> 5;
                        char secondKey = RequestSender.secondRoundKey;
                        char secondNext;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) secondKey;
                            args[2] = secondShifted;
                            args[1] = secondMixed;
                            args[0] = (int) first;
                            Object method = cache.get(64968576);
                            if (method == null) {
                                Class owner = (Class) ClassResolver.resolve(android.os.Process.myTid() >> 22,
                                        Color.argb(0, 0, 0, 0) + 40, (char) Color.argb(0, 0, 0, 0));
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = owner.getMethod("", types);
                                cache.put(64968576, method);
                            }
                            secondNext = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        block[0] = secondNext;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // After all 16 rounds, the decoded pair goes into the result at the block's
                    // own position and the next one.
                    int target = cursor.position;
                    result[target] = block[0];
                    result[target + 1] = block[1];
                    try {
                        // Passing the cursor as both arguments lets the helper advance
                        // cursor.position for the next block before the loop continues.
                        Object[] args = {cursor, cursor};
                        Map cache = ClassResolver.cache;
                        Object method = cache.get(-635095394);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ClassResolver.resolve(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39,
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-635095394, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue blocks;
                    } catch (Throwable t) {
                        error = t;
                    }
                    break;
                }
                // A reflective failure wraps the helper's exception, so its cause is rethrown when
                // present, and callers see the original exception rather than the wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The emptied strings give empty text.
            out[0] = new String(result, 0, Math.min(length, result.length));
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, escape a method that declares none. The
            // generic cast is erased at run time, so the original exception passes through
            // unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Sets the four cipher keys, and it must run before any decodeBlocks call; the static
     * initializer calls it first.
     */
    public static void initKeys() {
        firstMixKey = '\u8b32';
        secondRoundKey = '\u242c';
        firstRoundKey = '\u7ae5';
        secondMixKey = '\u148d';
    }

    /**
     * Static accessor to a sender's manager. The nested task and retry types reach the manager
     * through it, and it also steps the flow counters.
     */
    public static RequestManager managerOf(RequestSender sender) {
        int state = RequestSender.flowState;
        int next = state + 69;
        RequestSender.flowIndex = next % 128;
        int parity = next % 2;
        RequestManager requestManager = sender.manager;
        if (parity == 0) {
            throw null;
        }
        state += 19;
        RequestSender.flowIndex = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return requestManager;
    }

    /**
     * A stopped sender logs under TAG and returns without running anything. Otherwise each call
     * starts a fresh RequestTask, so the same provider can be retried by a new task.
     */
    public final void fetch(EventCallback callback, RequestProvider provider) {
        int state = RequestSender.flowIndex + 109;
        flowState = state % 128;
        if (stopped) {
            // For fling velocities below 65536 the shift gives 0, so the requested length is 63.
            int length = 63 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object[] out = new Object[1];
            decodeBlocks("", length, out);
            String message = ((String) out[0]).intern();
            DebugLog.log(TAG, message);
            int next = flowState + 55;
            RequestSender.flowIndex = next % 128;
            if (next % 2 == 0) {
                // throws ArithmeticException on purpose
                int failure = 18 / 0;
            }
            return;
        }
        // The callback and provider are passed in this order, and doInBackground reads them back
        // from its params array.
        AsyncExecutor.execute(new RequestTask(this), callback, provider);
    }

    @TargetApi(3)
    public final void send(String url, JSONObject body, EventCallback callback) {
        int state = RequestSender.flowIndex + 45;
        flowState = state % 128;
        if (state % 2 != 0) {
            TextUtils.isEmpty(url);
            throw null;
        }
        // TextUtils.isEmpty is true for both null and "", so either kind of URL only logs a
        // message and sends nothing.
        if (TextUtils.isEmpty(url)) {
            int next = RequestSender.flowIndex + 87;
            flowState = next % 128;
            String tag = RequestSender.TAG;
            Object decoded;
            if (next % 2 != 0) {
                // Java masks an int shift count to its low five bits, so this length is 19 shifted
                // left by (size * 122) & 31.
                int length = 19 << ViewConfiguration.getMaximumDrawingCacheSize() * 122;
                Object[] out = new Object[1];
                decodeBlocks("", length, out);
                decoded = out[0];
            } else {
                // For drawing cache sizes below 2^24, the shift gives 0 and the requested length
                // is 77.
                int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 77;
                Object[] out = new Object[1];
                decodeBlocks("", length, out);
                decoded = out[0];
            }
            DebugLog.logMessage(tag, ((String) decoded).intern());
            return;
        }

        // The body is stored as given, even when null, and turned into a NetworkResult only when
        // the task calls getRequest.
        RequestParams params = new RequestParams();
        params.params = body;
        params.url = url;
        fetch(callback, params);
    }

    /**
     * The manager is shut down before the flag is set. Any RetryCallback that fires later calls
     * fetch, which then sees stopped and only logs.
     */
    public final void stop() {
        int state = flowState + 45;
        RequestSender.flowIndex = state % 128;
        manager.shutdown();
        stopped = true;
    }

    /**
     * Returns the same manager instance that managerOf returns, after stepping flowState.
     */
    public final RequestManager getManager() {
        int index = RequestSender.flowIndex;
        int state = index + 71;
        flowState = state % 128;
        int next = index + 27;
        flowState = next % 128;
        return manager;
    }

    /**
     * All four arguments are ignored; the method steps both flow counters and returns TAG, which
     * executeRequest uses as its log tag.
     */
    public static Object tag(Object[] args, int first, int second, int third) {
        int state = flowState + 87;
        int index = RequestSender.flowIndex = state % 128;
        int next = index + 79;
        flowState = next % 128;
        return TAG;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An AsyncTask bound to one RequestSender. It runs one fetch's request on the worker thread
     * and hands the outcome to the callback through ThreadExecutor or the manager's retry path.
     */
    public static final class RequestTask extends AsyncTask<Object, Object, Object> {

        public static int taskState;
        public static int taskIndex = 1;
        public static int decodeState;
        public static int decodeIndex = 1;
        /**
         * The char table that decodeChars reads; when it has entries, decodeChars reads its first
         * 76, so it must hold at least that many.
         */
        public static final char[] ENCODED_CHARS = {};
        public final RequestSender sender;

        public RequestTask(RequestSender outer) {
            this.sender = outer;
        }

        // Decodes a string from a slice of the character table, then unmixes, rotates, reverses and shifts it.
        public static void decodeChars(String input, int[] params, Object[] out) {
            try {
                // The emptied table gives empty text.
                if (ENCODED_CHARS.length == 0) {
                    out[0] = "";
                    return;
                }
                Object raw = input;
                // The input's ISO-8859-1 bytes act as per-position flags: a byte of 1 picks one
                // mixing helper and any other value picks the other. A null input skips the mixing
                // step entirely.
                if (input != null) {
                    raw = input.getBytes("ISO-8859-1");
                    int state = RequestTask.decodeState + 69;
                    decodeIndex = state % 128;
                }
                byte[] flags = (byte[]) raw;
                CharCursor cursor = new CharCursor();
                // params must hold four ints, in the order offset, count, shift and rotation.
                int offset = params[0];
                int count = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = ENCODED_CHARS;
                // Every one of the 76 table entries goes through a one-argument helper before the
                // slice is taken, so a failing helper aborts the whole decode.
                char[] chars = new char[76];
                int index = 0;
                Throwable error;
                decode:
                while (true) {
                    if (index < 76) {
                        char encoded = table[index];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encoded};
                            Map cache = ClassResolver.cache;
                            Object method = cache.get(1325955318);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) ClassResolver.resolve((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                                        40 - KeyEvent.getDeadChar(0, 0), (char) TextUtils.getOffsetAfter("", 0)))
                                        .getMethod("", int.class);
                                cache.put(1325955318, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        chars[index] = decodedChar;
                        index++;
                        continue;
                    }
                    char[] selected = new char[count];
                    // The slice runs from offset for count chars, which requires offset + count to
                    // be at most 76, or arraycopy throws IndexOutOfBoundsException.
                    System.arraycopy(chars, offset, selected, 0, count);
                    if (flags != null) {
                        char[] mixed = new char[count];
                        cursor.position = 0;
                        // previous starts at '\0' and then holds the char just produced, so each
                        // output char depends on the one before it. The flags array needs at least
                        // count entries.
                        char previous = '\0';
                        while (true) {
                            int position = cursor.position;
                            if (position >= count) {
                                break;
                            }
                            if (flags[position] == 1) {
                                char current = selected[position];
                                char value;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Map cache = ClassResolver.cache;
                                    Object method = cache.get(1464183147);
                                    if (method == null) {
                                        int first = Color.rgb(0, 0, 0) + 16777216;
                                        int second = 40 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class owner = (Class) ClassResolver.resolve(first, second,
                                                (char) ((globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1) - 1));
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = owner.getMethod("", types);
                                        cache.put(1464183147, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break decode;
                                }
                                mixed[position] = value;
                            } else {
                                char current = selected[position];
                                char value;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Map cache = ClassResolver.cache;
                                    Object method = cache.get(-168273106);
                                    if (method == null) {
                                        Class owner = (Class) ClassResolver.resolve(ViewConfiguration.getDoubleTapTimeout() >> 16,
                                                40 - TextUtils.getOffsetBefore("", 0),
                                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = owner.getMethod("", types);
                                        cache.put(-168273106, method);
                                    }
                                    value = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break decode;
                                }
                                mixed[position] = value;
                            }
                            // The char just mixed becomes the chain value for the next position
                            // before the cursor is advanced by the helper.
                            previous = mixed[cursor.position];
                            try {
                                Object[] args = {cursor, cursor};
                                Map cache = ClassResolver.cache;
                                Object method = cache.get(329198202);
                                if (method == null) {
                                    method = ((Class) ClassResolver.resolve(Drawable.resolveOpacity(0, 0),
                                            40 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            (char) TextUtils.indexOf("", "", 0))).getMethod("", Object.class, Object.class);
                                    cache.put(329198202, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break decode;
                            }
                            int state = decodeIndex + 69;
                            RequestTask.decodeState = state % 128;
                        }
                        selected = mixed;
                    }
                    // This rotates the slice left by rotation, which must be at most count. For
                    // example, "ABCDE" with rotation 2 has split 3 and becomes "CDEAB".
                    if (rotation > 0) {
                        char[] copy = new char[count];
                        System.arraycopy(selected, 0, copy, 0, count);
                        int split = count - rotation;
                        System.arraycopy(copy, 0, selected, split, rotation);
                        System.arraycopy(copy, rotation, selected, 0, split);
                        int state = RequestTask.decodeState + 75;
                        decodeIndex = state % 128;
                    }
                    // Reverses the rotated slice, so "CDEAB" becomes "BAEDC".
                    char[] reversed = new char[count];
                    int position = 0;
                    while (true) {
                        cursor.position = position;
                        position = cursor.position;
                        if (position >= count) {
                            break;
                        }
                        reversed[position] = selected[count - position - 1];
                        position++;
                    }
                    // On the subtracting path, the compound assignment casts back to char, so the
                    // value wraps mod 65536. For example, 'd' (100) minus a shift of 3 gives 'a'
                    // (97).
                    if (shift > 0) {
                        int shiftPosition = 0;
                        while (true) {
                            cursor.position = shiftPosition;
                            shiftPosition = cursor.position;
                            if (shiftPosition >= count) {
                                break;
                            }
                            int state = decodeIndex + 71;
                            RequestTask.decodeState = state % 128;
                            if (state % 2 != 0) {
                                reversed[shiftPosition] *= params[3];
                                continue;
                            }
                            reversed[shiftPosition] -= params[2];
                            shiftPosition++;
                        }
                    }
                    out[0] = new String(reversed);
                    return;
                }
                // As in decodeBlocks, a reflective failure is unwrapped to its cause so the
                // helper's own exception propagates.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Runs on the AsyncTask worker thread. It pulls the callback and provider out of params
         * and runs executeRequest there, and returns null because results travel through the
         * callback.
         */
        @Override
        public final Object doInBackground(Object... params) {
            int state = taskIndex + 83;
            taskState = state % 128;
            EventCallback callback;
            Object provider;
            if (state % 2 != 0) {
                callback = (EventCallback) params[1];
                provider = params[0];
            } else {
                callback = (EventCallback) params[0];
                provider = params[1];
            }
            executeRequest(callback, (RequestProvider) provider);
            int next = taskIndex + 103;
            taskState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        }

        /**
         * The RetryCallback carries this task, the callback and the provider. The manager calls
         * its onFinished later, and that starts a new fetch with the same pair.
         */
        public final void scheduleRequest(EventCallback callback, RequestProvider params) {
            final RequestManager manager = RequestSender.managerOf(sender);
            final RetryCallback retryCallback = new RetryCallback();
            retryCallback.task = RequestTask.this;
            retryCallback.callback = callback;
            retryCallback.provider = params;
            manager.schedule(retryCallback);
            int state = taskState + 99;
            taskIndex = state % 128;
        }

        public final void executeRequest(EventCallback callback, RequestProvider provider) {
            // While the manager is not ready the request is not attempted here; it is parked with
            // the manager and retried through RetryCallback.
            if (!RequestSender.managerOf(sender).isReady()) {
                int state = taskIndex + 105;
                taskState = state % 128;
                if (state % 2 != 0) {
                    scheduleRequest(callback, provider);
                    throw null;
                }
                scheduleRequest(callback, provider);
                return;
            }
            NetworkResult networkResult;
            try {
                // getRequest runs on the worker thread, so for RequestParams the conversion done
                // in RequestUtils.toResult happens off the calling thread.
                networkResult = provider.getRequest();
                // A null result is not treated as success: DecodeRunnable is posted with null and
                // reports an error carrying code -1.
                if (networkResult == null) {
                    ThreadExecutor.post(new DecodeRunnable(callback, networkResult));
                    return;
                }
                Object[] entry = new Object[2];
                // The encoded result is logged as a two-element entry, with the tag first and a
                // decoded prefix followed by the encoded request second, before success is posted.
                final String request = RequestUtils.encode(networkResult);
                entry[0] = (String) RequestSender.tag(new Object[0], 691062115, -691062115, (int) System.currentTimeMillis());
                StringBuilder builder = new StringBuilder();
                int[] decodeParams = {};
                Object[] out = new Object[1];
                decodeChars("", decodeParams, out);
                entry[1] = builder.append(((String) out[0]).intern()).append(request).toString();
                DebugLog.logEvent(entry, -466718745, 466718748, (int) System.currentTimeMillis());
                // Success is delivered through ThreadExecutor.post, not on this worker thread.
                ThreadExecutor.post(new CallbackRunnable(callback, networkResult));
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                int[] decodeParams = {};
                Object[] out = new Object[1];
                decodeChars(null, decodeParams, out);
                callback.onError(null, builder.append(((String) out[0]).intern()).append(e.getLocalizedMessage()).toString());
                return;
            }
            int state = taskIndex + 97;
            taskState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Registered with the manager by scheduleRequest, and holds everything needed to replay
         * the fetch that could not run.
         */
        public static final class RetryCallback implements Callback2 {

            public EventCallback callback;
            public RequestProvider provider;
            public RequestTask task;

            @Override
            public final void onFinished() {
                final RequestTask innerTask = task;
                RequestSender.managerOf(innerTask.sender).remove(this);
                RequestSender sender = innerTask.sender;
                int state = RequestSender.flowState + 61;
                RequestSender.flowIndex = state % 128;
                sender.fetch(callback, provider);
                int next = RequestSender.flowState + 23;
                RequestSender.flowIndex = next % 128;
            }
        }

        /**
         * Posted by executeRequest when the provider returns null. It builds an error message that
         * ends with the response code and passes it to onError.
         */
        public static final class DecodeRunnable extends BaseTask {

            public static int runState;
            public static int runIndex = 1;
            /**
             * The byte table DecodeRunnable reads its message from, by index, in reverse order
             * from a computed start.
             */
            public static final byte[] DATA = {};
            public final NetworkResult result;
            public final EventCallback callback;

            public DecodeRunnable(EventCallback callback, NetworkResult networkResult) {
                this.result = networkResult;
                this.callback = callback;
            }

            @Override
            public final void run() throws Exception {
                try {
                    NetworkResult networkResult = result;
                    int code;
                    // A null result, which is how executeRequest posts this runnable, yields code
                    // -1; otherwise the response's own code is used.
                    if (networkResult != null) {
                        code = networkResult.getResponse().getCode();
                    } else {
                        code = -1;
                    }
                    StringBuilder builder = new StringBuilder();
                    short mirrorOffset = (short) (AndroidCharacter.getMirror('0') - 48);
                    byte mask = (byte) (Color.red(0) - 22);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int seed = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1584437286;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int start = -1424737556 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    int selector = -26 - TextUtils.indexOf("", "", 0, 0);
                    // The cursor carries index, counter, current and previous between the
                    // reflective helper and the loop below, so both read and update the same
                    // state.
                    final Cursor cursor = new Cursor();
                    final StringBuilder sb = new StringBuilder();
                    Throwable error;
                    decode:
                    {
                        int length;
                        int flag;
                        try {
                            Object[] args = new Object[2];
                            args[1] = -1207415708;
                            args[0] = selector;
                            Map cache = ClassResolver.cache;
                            Object method = cache.get(1179080929);
                            if (method == null) {
                                int first = Color.rgb(0, 0, 0) + 16777216;
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class owner = (Class) ClassResolver.resolve(first, 41 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (char) TextUtils.indexOf("", "", 0));
                                Class[] types = new Class[2];
                                types[1] = types[0] = int.class;
                                method = owner.getMethod("", types);
                                cache.put(1179080929, method);
                            }
                            // A length of -1 from the helper sets flag, and the real length is
                            // then read from DATA at a position that a second helper call
                            // supplies.
                            length = (Integer) ((Method) method).invoke(null, args);
                            if (length == -1) {
                                flag = 1;
                            } else {
                                flag = 0;
                            }
                        } catch (Throwable t) {
                            error = t;
                            break decode;
                        }
                        byte[] data = DecodeRunnable.DATA;
                        if (flag != 0) {
                            byte[] bytes = new byte[69];
                            int index = 0;
                            while (index < 69) {
                                int state = runState + 89;
                                runIndex = state % 128;
                                byte value = data[index];
                                byte converted;
                                try {
                                    Object[] args = {(int) value};
                                    Map cache = ClassResolver.cache;
                                    Object method = cache.get(1325568035);
                                    if (method == null) {
                                        int size = View.MeasureSpec.getSize(0);
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        method = ((Class) ClassResolver.resolve(size, 41 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                                .getMethod("", int.class);
                                        cache.put(1325568035, method);
                                    }
                                    converted = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    error = t;
                                    break decode;
                                }
                                bytes[index] = converted;
                                index++;
                                int next = runState + 75;
                                runIndex = next % 128;
                            }
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = -320632472;
                                args[0] = start;
                                Map cache = ClassResolver.cache;
                                Object method = cache.get(1179080929);
                                if (method == null) {
                                    Class owner = (Class) ClassResolver.resolve(View.resolveSize(0, 0),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 40, (char) Color.argb(0, 0, 0, 0));
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = owner.getMethod("", types);
                                    cache.put(1179080929, method);
                                }
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break decode;
                            }
                            // The length byte is XORed with the constant and added to a second
                            // XORed constant, and the sum is truncated to a signed byte, so it
                            // lies in -128..127.
                            length = (byte) ((byte) (int) (data[position] ^ 0x984501c1b8084c7dL)
                                    + (int) (-1207415708 ^ 0x984501c1b8084c7dL));
                        }
                        // A length of zero or less appends nothing, so the message is just the
                        // code; for example, a null result gives "-1".
                        if (length > 0) {
                            int state = runState + 97;
                            runIndex = state % 128;
                            int index;
                            int extra;
                            if (state % 2 == 0) {
                                index = start * length * 4 % (int) (-320632472 - -7474566075023602563L);
                                if (flag == 0) {
                                    extra = 0;
                                } else {
                                    extra = 1;
                                }
                            } else {
                                index = start + length - 2 + (int) (-320632472 ^ 0x984501c1b8084c7dL);
                                if (flag == 0) {
                                    extra = 0;
                                } else {
                                    extra = 1;
                                }
                            }
                            // The start index is moved up by one when the length came from DATA,
                            // which is when flag is 1.
                            cursor.index = index + extra;
                            Object appended;
                            try {
                                Object[] args = new Object[4];
                                args[3] = sb;
                                args[2] = 428287068;
                                args[1] = seed;
                                args[0] = cursor;
                                Map cache = ClassResolver.cache;
                                Object method = cache.get(-731620029);
                                if (method == null) {
                                    Class owner = (Class) ClassResolver.resolve(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                                            40 - View.getDefaultSize(0, 0), (char) Color.argb(0, 0, 0, 0));
                                    Class[] types = new Class[4];
                                    types[0] = Object.class;
                                    types[2] = types[1] = int.class;
                                    types[3] = Object.class;
                                    method = owner.getMethod("", types);
                                    cache.put(-731620029, method);
                                }
                                // The helper appends the first char to sb, and the builder it
                                // returns gets cursor.current appended, which then seeds the chain
                                // of later chars.
                                appended = ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break decode;
                            }
                            ((StringBuilder) appended).append(cursor.current);
                            cursor.previous = cursor.current;
                            byte[] bytes = new byte[69];
                            int next = runIndex + 15;
                            runState = next % 128;
                            int position = 0;
                            while (position < 69) {
                                bytes[position] = (byte) (int) (data[position] ^ 0x984501c1b8084c7dL);
                                position++;
                                int step = runIndex + 17;
                                runState = step % 128;
                            }
                            // The remaining length - 1 chars are read from DATA walking backwards
                            // from cursor.index. Each char is the previous char plus a transformed
                            // byte, so a single wrong byte changes every char after it.
                            for (cursor.counter = 1; cursor.counter < length; cursor.counter++) {
                                byte value = (byte) (int) (data[cursor.index--] ^ 0x984501c1b8084c7dL);
                                sb.append(cursor.current = (char) (cursor.previous + ((byte) (value + mirrorOffset) ^ mask)));
                                cursor.previous = cursor.current;
                            }
                        }
                        // The message is the decoded text followed by the numeric code, and it is
                        // passed to onError with the possibly null result.
                        final String message = builder.append(sb.toString().intern()).append(code).toString();
                        callback.onError(networkResult, message);
                        return;
                    }
                    // Reflective failures are unwrapped to their cause here as well, and rethrow
                    // passes them out of run unchanged.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Delivers a non-null result to onSuccess on the thread that ThreadExecutor runs it on.
         */
        public static final class CallbackRunnable extends BaseTask {

            public final EventCallback callback;
            public final NetworkResult result;

            public CallbackRunnable(EventCallback callback, NetworkResult networkResult) {
                this.callback = callback;
                this.result = networkResult;
            }

            @Override
            public final void run() throws Exception {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * The provider that send builds: it carries the JSON body and URL until the task calls
     * getRequest.
     */
    public static final class RequestParams implements RequestProvider {

        public JSONObject params;
        public String url;

        @Override
        public final NetworkResult getRequest() {
            return RequestUtils.toResult(params, url);
        }
    }
}
