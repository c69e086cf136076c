/*
 * Builds a chain of writers that each stamp a JSONObject, log it and pass it on. Every write
 * method first calls putValue, which adds a VALUE entry (from the subclass's encodeKey) and a TIME
 * entry only when they are missing. It then hands the writer, a decoded suffix and the object to
 * dispatch for logging, and finally calls the same method on getNext(). writeAll instead goes
 * through dispatch's forwarding branch, which does the same stamping and logging before calling
 * writeAll on the next writer. The log strings come from decodeString and decodeBytes, which read
 * static keys, a table and a seed filled by initStatics, and call methods fetched reflectively and
 * kept in ReflectionCache.cache.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only encodeKey; the chaining, stamping and logging live here, and all write
 * methods except writeKey and writeMeta are final.
 */
public abstract class ChainedJsonWriter<K, T> implements RequestDispatcher<K, T> {
    /**
     * Round keys for decodeString: keyE and keyF feed the update of the second char of each block,
     * keyC and keyD the first; each is XORed with a fixed long and cut back to a char before use.
     */
    public static char keyC;

    public static char keyD;

    public static char keyE;

    public static char keyF;

    /**
     * decodeBytes maps this table through a reflective one-int method into a local copy before
     * indexing it, so this field keeps its raw contents.
     */
    public static char[] table;

    /**
     * Passed through a reflective method in decodeBytes to get the shift subtracted from each
     * output char.
     */
    public static int seed;

    public static boolean enabledI;

    /**
     * When false, decodeBytes throws a NullPointerException before producing any output, whatever
     * enabledI holds.
     */
    public static boolean enabled;

    // Counters that drive the branch selection in the instance methods and in the decoders.
    public static int dispatchState;
    public static int decodeState;
    public static int decodeStateNext;
    public static int dispatchStateNext;

    /**
     * Next link in the chain, set by setNext; null means this writer is the last, and getNext then
     * substitutes sink.
     */
    public RequestDispatcher<K, T> next;

    /**
     * Per-instance tail returned by getNext when next is null, so calls at the end of the chain do
     * nothing instead of failing on null.
     */
    public final NoOp sink = new NoOp();

    static {
        // The counters are seeded and initStatics fills the keys, table and seed that the decoders
        // read, so both are ready before any instance method logs.
        dispatchStateNext = 1;
        decodeStateNext = 1;
        initStatics();
        TextUtils.getTrimmedLength("");
        int state = dispatchState + 89;
        dispatchStateNext = state % 128;
        if (state % 2 == 0) {
            int unused = 79 / 0;
        }
    }

    // Decodes an obfuscated char string block by block and stores the first length chars in out[0].
    public static void decodeString(String encoded, int length, Object[] out) {
        try {
            int state = decodeStateNext;
            int step = state + 25;
            decodeState = step % 128;
            if (step % 2 != 0) {
                int unused = 41 / 0;
            }
            state += 105;
            decodeState = state % 128;
            char[] input;
            if (state % 2 != 0) {
                input = encoded.toCharArray();
                int unused = 68 / 0;
            } else {
                input = encoded.toCharArray();
            }
            // Its pos is the only loop counter and is passed to the reflective call below, so the
            // loop ends only when that call moves pos past the input.
            CharCursor charCursor = new CharCursor();
            char[] output = new char[input.length];
            charCursor.pos = 0;
            char[] block = new char[2];
            while (charCursor.pos < input.length) {
                int pos = charCursor.pos;
                int blockState = decodeStateNext + 49;
                decodeState = blockState % 128;
                // Round constant: 58224 in the first round, then lowered by 40503 per round, e.g.
                // 58224, 17721, -22782, so it goes negative by the third round.
                int sum = 58224;
                int round;
                if (blockState % 2 != 0) {
                    block[1] = input[pos];
                    block[0] = input[pos];
                    round = 1;
                } else {
                    // Each pair is read from pos and pos+1, so the input is expected to hold an
                    // even number of chars.
                    block[0] = input[pos];
                    block[1] = input[pos + 1];
                    round = 0;
                }
                for (; round < 16; round++) {
                    int roundState = decodeStateNext + 19;
                    decodeState = roundState % 128;
                    char right = block[1];
                    char left = block[0];
                    // Because + binds tighter than ^, this is (left + sum) XOR ((left << 4) +
                    // key), where the key is the low 16 bits of keyE XOR the long constant.
                    int mixed = left + sum ^ (left << 4) + (char) (int) (keyE ^ 0x545d52803fd06dbbL);
                    int shifted = left >>> 5;
                    char rightKey = keyF;
                    Map cache;
                    char newRight;
                    try {
                        Object[] args = {(int) right, mixed, shifted, (int) rightKey};
                        cache = ReflectionCache.cache;
                        // The method is looked up once and cached under this key; both halves of a
                        // round use the same key, so the second lookup finds it in the cache.
                        Object method = cache.get(64968576);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.resolve(AndroidCharacter.getMirror('0') - 48,
                                    40 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) Gravity.getAbsoluteGravity(0, 0));
                            method = type.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(64968576, method);
                        }
                        // The reflective result is cast to Character and unboxed into the new
                        // second char of the block.
                        newRight = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        // Reflection wraps a failure of the called method in
                        // InvocationTargetException; rethrowing its cause surfaces the method's
                        // own exception, while a failure without a cause, such as a lookup error,
                        // is rethrown as is.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    block[1] = newRight;
                    char oldLeft = block[0];
                    // The first-char update uses the freshly computed second char, so the two
                    // halves must be updated in this order.
                    int mixedLeft = newRight + sum ^ (newRight << 4) + (char) (int) (keyC ^ 0x545d52803fd06dbbL);
                    int shiftedLeft = newRight >>> 5;
                    char leftKey = keyD;
                    char newLeft;
                    try {
                        Object[] args = {(int) oldLeft, mixedLeft, shiftedLeft, (int) leftKey};
                        Object method = cache.get(64968576);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.resolve(View.MeasureSpec.makeMeasureSpec(0, 0),
                                    40 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) Color.red(0));
                            method = type.getMethod("", int.class, int.class, int.class, int.class);
                            cache.put(64968576, method);
                        }
                        newLeft = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    block[0] = newLeft;
                    // The constant changes only after both halves have used the current value.
                    sum -= 40503;
                }
                // The block is written back at the positions it was read from.
                int target = charCursor.pos;
                output[target] = block[0];
                output[target + 1] = block[1];
                try {
                    // The cursor is passed as both arguments; nothing else in this loop changes
                    // pos.
                    Object[] args = {charCursor, charCursor};
                    Map cache = ReflectionCache.cache;
                    Object method = cache.get(-635095394);
                    if (method == null) {
                        int first = ViewConfiguration.getTapTimeout() >> 16;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) ReflectionCache.resolve(first,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39,
                                (char) TextUtils.getCapsMode("", 0, 0))).getMethod("", Object.class, Object.class);
                        cache.put(-635095394, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // A length larger than the input makes the String constructor throw
            // StringIndexOutOfBoundsException, which leaves through rethrow.
            out[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unwrapped and undeclared through rethrow.
            throw rethrow(thrown);
        }
    }

    // Decodes an obfuscated ISO-8859-1 string through the lookup table and stores it in out[0].
    public static void decodeBytes(int offset, String encoded, Object[] out) {
        try {
            int step = decodeStateNext + 25;
            decodeState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // ISO-8859-1 turns each char below 256 into exactly one byte, so bytes.length equals
            // the string length; Java bytes are signed, so chars from 128 up read as negative
            // values.
            byte[] bytes = encoded.getBytes("ISO-8859-1");
            // holder carries the output position and length for the loop below and is handed to
            // the reflective advance call.
            Holder holder = new Holder();
            char[] chars = table;
            if (chars != null) {
                int tableState = decodeStateNext + 95;
                decodeState = tableState % 128;
                int length = chars.length;
                // The mapped table is a fresh local array, so the mapping is redone on every call.
                char[] decodedTable = new char[length];
                int index = tableState % 2 != 0 ? 1 : 0;
                while (index < length) {
                    char current = chars[index];
                    char decoded;
                    try {
                        Object[] args = {(int) current};
                        Map cache = ReflectionCache.cache;
                        Object method = cache.get(1325419080);
                        if (method == null) {
                            // Each table char is mapped through another cached one-int method
                            // whose result is cast to Character.
                            method = ((Class) ReflectionCache.resolve(ViewConfiguration.getEdgeSlop() >> 16,
                                    40 - View.resolveSize(0, 0),
                                    (char) View.getDefaultSize(0, 0))).getMethod("", int.class);
                            cache.put(1325419080, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    decodedTable[index] = decoded;
                    index++;
                    int loopState = decodeState + 115;
                    decodeStateNext = loopState % 128;
                }
                chars = decodedTable;
            }
            // The shift comes from seed through a reflective method and applies to every output
            // char.
            int seedValue = seed;
            int shift;
            try {
                Object[] args = {seedValue};
                Map cache = ReflectionCache.cache;
                Object method = cache.get(1325478662);
                if (method == null) {
                    method = ((Class) ReflectionCache.resolve(Color.argb(0, 0, 0, 0),
                            40 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("", int.class);
                    cache.put(1325478662, method);
                }
                // The reflective result unboxes to the int shift.
                shift = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            if (!enabled) {
                if (enabledI) {
                    throw null;
                }
                throw null;
            }
            // One output char per input byte; holder.length records that count as the loop bound.
            char[] result = new char[holder.length = bytes.length];
            holder.pos = 0;
            while (true) {
                int index = holder.pos;
                // A local copy of holder.length, so the decrement below does not change the bound
                // stored in holder.
                int length = holder.length;
                if (index >= length) {
                    String decoded = new String(result);
                    int endState = decodeStateNext + 1;
                    decodeState = endState % 128;
                    out[0] = decoded;
                    return;
                }
                int charState = decodeState + 3;
                decodeStateNext = charState % 128;
                if (charState % 2 == 0) {
                    result[index] = (char) (chars[bytes[length / 0 - index] >> offset] >>> shift);
                    try {
                        Object[] args = {holder, holder};
                        Map cache = ReflectionCache.cache;
                        Object method = cache.get(-1058742116);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int first = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
                            int second = 40 - TextUtils.getCapsMode("", 0, 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            method = ((Class) ReflectionCache.resolve(first, second,
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-1058742116, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                } else {
                    // With length lowered by one, bytes[length - index] walks the input from its
                    // last byte to its first: for 3 bytes, positions 0, 1, 2 read bytes 2, 1, 0; a
                    // byte read as -16 with offset 127 picks chars[111].
                    length--;
                    result[index] = (char) (chars[bytes[length - index] + offset] - shift);
                    try {
                        // As in decodeString, the loop ends only once this call brings holder.pos
                        // up to holder.length.
                        Object[] args = {holder, holder};
                        Map cache = ReflectionCache.cache;
                        Object method = cache.get(-1058742116);
                        if (method == null) {
                            method = ((Class) ReflectionCache.resolve(ViewConfiguration.getLongPressTimeout() >> 16,
                                    40 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    (char) TextUtils.getCapsMode("", 0, 0)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-1058742116, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fills the keys, table, seed and flags read by the decoders; the static initializer runs it
     * once.
     */
    public static void initStatics() {
        keyE = '\u7ded';
        keyD = '\u43bc';
        keyF = '\u0852';
        keyC = '\u35dc';
        enabledI = true;
        table = new char[]{};
        enabled = true;
        seed = 146761342;
    }

    // The selector arithmetic picks either the logging path or the forwarding path of writeAll.
    public static Object dispatch(Object[] args, int selector, int complement, int hash) {
        try {
            int notSelector = ~selector;
            int notHash = ~hash;
            int overlap = ~(~complement | hash);
            if ((~(selector | notHash) | ~(hash | notSelector)) * 575
                    + ((~(complement | notHash) | overlap) * -575
                    + ((~(notSelector | notHash) | overlap) * 1150 + (complement * -574 + selector * -574))) != 1) {
                // Logging branch: args holds the writer, a suffix and the JSON object.
                ChainedJsonWriter writer = (ChainedJsonWriter) args[0];
                String suffix = (String) args[1];
                JSONObject jsonObject = (JSONObject) args[2];
                int tagOffset = TextUtils.getOffsetBefore("", 0) + 127;
                Object[] tagOut = new Object[1];
                decodeBytes(tagOffset, "", tagOut);
                String tag = ((String) tagOut[0]).intern();
                // The message is the writer's runtime class name, then a decoded separator, then
                // the suffix.
                StringBuilder builder = new StringBuilder().append(writer.getClass().getName());
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                // A nonnegative thread time compares as 1 against -1, so 3 separator chars are
                // kept.
                int separatorLength = 4 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1);
                Object[] separatorOut = new Object[1];
                decodeString("", separatorLength, separatorOut);
                DebugLog2.log(tag, builder.append(((String) separatorOut[0]).intern()).append(suffix).toString(),
                        jsonObject);
                int state = dispatchStateNext + 125;
                dispatchState = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
            } else {
                // Forwarding branch: args holds writer, object, key, prefix and value in
                // writeAll's order.
                ChainedJsonWriter writer = (ChainedJsonWriter) args[0];
                JSONObject jsonObject = (JSONObject) args[1];
                Object key = args[2];
                Object prefix = args[3];
                Object value = args[4];
                int state = dispatchStateNext + 97;
                dispatchState = state % 128;
                if (state % 2 != 0) {
                    writer.putValue(jsonObject, value);
                    int length = 93 / (ViewConfiguration.getFadingEdgeLength() >>> 55);
                    Object[] logArgs = new Object[3];
                    logArgs[0] = writer;
                    Object[] out = new Object[1];
                    decodeString("", length, out);
                    logArgs[1] = ((String) out[0]).intern();
                    logArgs[2] = jsonObject;
                    dispatch(logArgs, -1845426569, 1845426569,
                            ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, writer))
                            .intValue());
                } else {
                    // Stamping before logging means the logged object already carries the VALUE
                    // and TIME entries.
                    writer.putValue(jsonObject, value);
                    int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 10;
                    Object[] logArgs = new Object[3];
                    logArgs[0] = writer;
                    Object[] out = new Object[1];
                    decodeString("", length, out);
                    logArgs[1] = ((String) out[0]).intern();
                    logArgs[2] = jsonObject;
                    // The recursion is one level deep: these selectors sum to 0, so this call
                    // cannot land back in the forwarding branch.
                    dispatch(logArgs, -1845426569, 1845426569,
                            ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, writer))
                            .intValue());
                }
                // Forwarding comes after logging, so each writer logs before the next one sees the
                // object.
                writer.getNext().writeAll(jsonObject, key, prefix, value);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns null: an unset next yields sink.
     */
    public final RequestDispatcher<K, T> getNext() {
        int state = dispatchState + 125;
        int nextState = state % 128;
        dispatchStateNext = nextState;
        RequestDispatcher<K, T> current = next;
        if (current != null) {
            nextState += 109;
            int reduced = dispatchState = nextState % 128;
            int followUp = reduced + 35;
            dispatchStateNext = followUp % 128;
            return current;
        }
        return sink;
    }

    /**
     * Only missing entries are filled, so along a chain the first writer to stamp an object fixes
     * its VALUE and TIME, and later writers keep them.
     */
    public final void putValue(JSONObject jsonObject, Object value) {
        int state = dispatchState + 41;
        dispatchStateNext = state % 128;
        try {
            if (!jsonObject.has(KeyNames.VALUE)) {
                int putState = dispatchState + 37;
                dispatchStateNext = putState % 128;
                // The cast to T is unchecked, so a value of the wrong type surfaces only inside
                // the subclass's encodeKey.
                jsonObject.put(KeyNames.VALUE, encodeKey((T) value));
                if (putState % 2 == 0) {
                    throw null;
                }
            }
            if (!jsonObject.has(KeyNames.TIME)) {
                // TIME gets a fresh AsyncExecutor.newId() only when absent, so a second stamping
                // keeps the first id.
                jsonObject.put(KeyNames.TIME, AsyncExecutor.newId());
            }
        } catch (JSONException e) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // complexToFraction(0, 0, 0) is 0, so the sign term is 0 and the tag offset is 127.
            int tagOffset = 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            Object[] tagOut = new Object[1];
            decodeBytes(tagOffset, "", tagOut);
            String tag = ((String) tagOut[0]).intern();
            // getDefaultSize(0, 0) returns its size argument, 0, for an unspecified spec, so 25
            // message chars are kept.
            int messageLength = 25 - View.getDefaultSize(0, 0);
            Object[] messageOut = new Object[1];
            decodeString("", messageLength, messageOut);
            DebugLog2.logError(tag, ((String) messageOut[0]).intern(), e);
        }
    }

    @Override
    public void writeKey(JSONObject jsonObject, K key, T value) {
        try {
            int state = dispatchStateNext + 29;
            dispatchState = state % 128;
            if (state % 2 != 0) {
                putValue(jsonObject, value);
                int offset = TextUtils.indexOf("", "") + 121;
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            } else {
                putValue(jsonObject, value);
                int offset = TextUtils.indexOf("", "") + 127;
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            }
            // Forwarded with the same key and value, so the next writer receives the already
            // stamped object.
            getNext().writeKey(jsonObject, key, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void writeValue(JSONObject jsonObject, K key, T value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        int state = dispatchStateNext + 53;
        dispatchState = state % 128;
        putValue(jsonObject, value);
        int length = 13 - KeyEvent.keyCodeFromString("");
        Object[] args = new Object[3];
        args[0] = this;
        Object[] out = new Object[1];
        decodeString("", length, out);
        args[1] = ((String) out[0]).intern();
        args[2] = jsonObject;
        dispatch(args, -1845426569, 1845426569,
                ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
        // Forwarding comes last, after this writer has stamped and logged.
        getNext().writeValue(jsonObject, key, value);
        int endState = dispatchStateNext + 91;
        dispatchState = endState % 128;
        if (endState % 2 != 0) {
            int unused = 53 / 0;
        }
    }

    /**
     * Passing null makes this writer the tail, and getNext then falls back to sink.
     */
    public final void setNext(RequestDispatcher<K, T> nextWriter) {
        int state = dispatchStateNext + 87;
        dispatchState = state % 128;
        int parity = state % 2;
        this.next = nextWriter;
        if (parity != 0) {
            int unused = 93 / 0;
        }
    }

    @Override
    public void writeMeta(JSONObject jsonObject, K key, T value) {
        try {
            int state = dispatchState + 41;
            dispatchStateNext = state % 128;
            if (state % 2 == 0) {
                putValue(jsonObject, value);
                // ' ' has no mirror, so getMirror returns 32 and 80 % 32 = 16 chars are kept.
                int length = 80 % AndroidCharacter.getMirror(' ');
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeString("", length, out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            } else {
                putValue(jsonObject, value);
                // '0' mirrors to itself, 48, so 48 - 35 = 13 chars are kept.
                int length = AndroidCharacter.getMirror('0') - 35;
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeString("", length, out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            }
            getNext().writeMeta(jsonObject, key, value);
            int endState = dispatchStateNext + 43;
            dispatchState = endState % 128;
            if (endState % 2 != 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void writeBatch(JSONObject jsonObject, K key, Object prefix, T value) {
        try {
            int state = dispatchStateNext + 29;
            dispatchState = state % 128;
            if (state % 2 != 0) {
                putValue(jsonObject, value);
                int offset = 54 / (android.os.Process.myPid() >>> 83);
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            } else {
                putValue(jsonObject, value);
                // For a process id below 2^22 the shift gives 0 and the offset is 127.
                int offset = 127 - (android.os.Process.myPid() >> 22);
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            }
            getNext().writeBatch(jsonObject, key, prefix, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void writeAll(JSONObject jsonObject, K key, Object prefix, T value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        dispatch(new Object[]{this, jsonObject, key, prefix, value}, 187025636, -187025635,
                ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
    }

    @Override
    public final void writeEntry(JSONObject jsonObject, K key, T value) {
        try {
            int state = dispatchStateNext + 27;
            dispatchState = state % 128;
            putValue(jsonObject, value);
            // For a thread id below 2^22 the shift gives 0, keeping 9 chars.
            int length = (android.os.Process.myTid() >> 22) + 9;
            Object[] args = new Object[3];
            args[0] = this;
            Object[] out = new Object[1];
            decodeString("", length, out);
            args[1] = ((String) out[0]).intern();
            args[2] = jsonObject;
            dispatch(args, -1845426569, 1845426569,
                    ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
            // The next writer receives the object already stamped by this one.
            getNext().writeEntry(jsonObject, key, value);
            int endState = dispatchStateNext + 105;
            dispatchState = endState % 128;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void writeRecord(JSONObject jsonObject, K key, Object prefix, T value) {
        try {
            int state = dispatchStateNext + 117;
            dispatchState = state % 128;
            putValue(jsonObject, value);
            // getDeadChar(0, 0) finds no combination and returns 0, so 11 chars are kept.
            int length = KeyEvent.getDeadChar(0, 0) + 11;
            Object[] args = new Object[3];
            args[0] = this;
            Object[] out = new Object[1];
            decodeString("", length, out);
            args[1] = ((String) out[0]).intern();
            args[2] = jsonObject;
            dispatch(args, -1845426569, 1845426569,
                    ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
            // Key, prefix and value pass on unchanged.
            getNext().writeRecord(jsonObject, key, prefix, value);
            int endState = dispatchState + 101;
            dispatchStateNext = endState % 128;
            if (endState % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void writeFallback(JSONObject jsonObject, K key, T value) {
        try {
            int state = dispatchStateNext + 9;
            dispatchState = state % 128;
            if (state % 2 != 0) {
                putValue(jsonObject, value);
                int offset = TextUtils.getTrimmedLength("") + 25;
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            } else {
                putValue(jsonObject, value);
                int offset = 127 - TextUtils.getTrimmedLength("");
                Object[] args = new Object[3];
                args[0] = this;
                Object[] out = new Object[1];
                decodeBytes(offset, "", out);
                args[1] = ((String) out[0]).intern();
                args[2] = jsonObject;
                dispatch(args, -1845426569, 1845426569,
                        ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this))
                        .intValue());
            }
            getNext().writeFallback(jsonObject, key, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Turns the value into the string stored under KeyNames.VALUE; putValue calls it only when
     * that entry is missing.
     */
    public abstract String encodeKey(T key);

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
