/*
 * Tracks one session's start, end, foreground and background times and folds them into a JSON
 * record. reportIfPresent looks for certain keys in the record and, when none is there and
 * sendFlag has been set, calls recordElapsed. recordElapsed uses isTimeConsistent to choose
 * foreground or background accounting, writes a total duration, then passes that same choice to
 * addTimeDelta and updateElapsedEntry. Every JSON key is built at run time by decodeString or
 * decodeStringWithShift, which call helper methods resolved by reflection and cached in
 * ReflectionCache.methodCache. The static cursor fields are counters shared by nearly every
 * method: each update is (value + constant) % 128, and the parity of the step picks between
 * alternative branches.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeViewModel {
    /**
     * Shared counters, read and written without synchronization; every assignment goes through %
     * 128, so they stay within 0..127 while non-negative.
     */
    public static int cursorA = 0;
    public static int cursorB = 1;
    public static int cursorC = 0;
    public static int cursorD = 1;
    /**
     * Source characters for decodeStringWithShift; initDecodeTables sets it to a non-null,
     * zero-length array, so the per-entry conversion loop there runs no iterations.
     */
    public static char[] charTable;
    /**
     * Combined with a fixed constant and XORed into every value produced in decodeString's first
     * pass; initDecodeTables assigns it.
     */
    public static long decodeKey;
    /**
     * Tri-state: null means recording is not yet enabled and reportIfPresent skips recordElapsed;
     * false makes recordElapsed add one extra key set to false.
     */
    public Boolean sendFlag;
    /**
     * Compared with an integer read from the record; a match sends recordElapsed straight to the
     * foreground branch without the consistency check.
     */
    public int flagValue;
    /**
     * startTime and endTime give the span that isTimeConsistent checks against the record;
     * readTime returns one of them.
     */
    public long startTime;
    public long endTime;
    /**
     * Amounts added to stored totals: foregroundTime on the foreground branch, backgroundTime on
     * the background branch.
     */
    public long foregroundTime;
    public long backgroundTime;

    static {
        // Must run before any decode call, because both decoders read decodeKey or charTable.
        initDecodeTables();
        ViewConfiguration.getMaximumFlingVelocity();
        int step = cursorA + 21;
        cursorB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string into target[0].
    public static void decodeString(String encodedString, int shiftValue, Object[] target) {
        // Two passes over the input. The first maps each char through a cached helper and masks
        // the result into a long buffer. The second narrows each long to a char. The loops rely on
        // the helpers to advance mapper.position, because nothing else in either loop changes it.
        try {
            char[] encodedChars = encodedString.toCharArray();
            // The mapper carries the key and the current position into each reflective helper; it
            // is passed as both arguments.
            ExceptionMapper mapper = new ExceptionMapper();
            mapper.key = shiftValue;
            int length = encodedChars.length;
            long[] longBuffer = new long[length];
            mapper.position = 0;
            while (mapper.position < encodedChars.length) {
                int position = mapper.position;
                char currentChar = encodedChars[position];
                long decoded;
                try {
                    // Cache lookup by integer id: the helper Method is resolved through
                    // ReflectionCache.lookup only on the first miss, then stored and reused on
                    // later calls and characters.
                    Map map = ReflectionCache.methodCache;
                    Object method = map.get(901177273);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class) ReflectionCache.lookup(-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                88 - AndroidCharacter.getMirror('0'), (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("", int.class, Object.class, Object.class);
                        map.put(901177273, method);
                    }
                    // Static invocation with a null receiver; the helper gets the char code and
                    // the mapper and returns a boxed Long.
                    decoded = (Long) ((Method) method).invoke(null, new Object[]{(int) currentChar, mapper, mapper});
                } catch (Throwable e1) {
                    // Unwraps the reflection wrapper so the caller sees the helper's own
                    // exception; the wrapper itself is rethrown only when it has no cause.
                    Throwable originCause = e1.getCause();
                    if (originCause != null) {
                        throw originCause;
                    }
                    throw e1;
                }
                // Both operands of the inner XOR are fixed for the whole call, so every character
                // is masked with the same 64-bit value.
                longBuffer[position] = decoded ^ (decodeKey ^ 0xdfd00264f4e13722L);

                // Advances mapper.position.
                try {
                    Map map = ReflectionCache.methodCache;
                    Object method = map.get(394771373);
                    if (method == null) {
                        int pidShift = android.os.Process.myPid() >> 22;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        method = ((Class) ReflectionCache.lookup(pidShift, 40 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1))))
                                .getMethod("", Object.class, Object.class);
                        map.put(394771373, method);
                    }
                    ((Method) method).invoke(null, new Object[]{mapper, mapper});
                } catch (Throwable e1) {
                    Throwable originCause = e1.getCause();
                    if (originCause != null) {
                        throw originCause;
                    }
                    throw e1;
                }
                int step = cursorC + 11;
                cursorD = step % 128;
            }
            // Second pass: resets the shared position and rebuilds the string from the buffer.
            char[] decryptedChars = new char[length];
            mapper.position = 0;
            while (mapper.position < encodedChars.length) {
                int position = mapper.position;
                int step = cursorC + 3;
                cursorD = step % 128;
                if (step % 2 == 0) {
                    // The (int) then (char) casts keep only the low 16 bits: for example 0x10041L
                    // becomes 65601, and the char cast yields 0x0041, 'A'.
                    decryptedChars[position] = (char) ((int) longBuffer[position]);

                    try {
                        Map map = ReflectionCache.methodCache;
                        Object method = map.get(394771373);
                        if (method == null) {
                            method = ((Class) ReflectionCache.lookup((byte) KeyEvent.getModifierMetaStateMask() + 1,
                                    40 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            map.put(394771373, method);
                        }
                        ((Method) method).invoke(null, new Object[]{mapper, mapper});
                    } catch (Throwable e1) {
                        Throwable originCause = e1.getCause();
                        if (originCause != null) {
                            throw originCause;
                        }
                        throw e1;
                    }

                    throw null;
                }

                // Same narrowing as above; the helper below moves the position on by itself.
                decryptedChars[position] = (char) ((int) longBuffer[position]);

                try {
                    Map map = ReflectionCache.methodCache;
                    Object method = map.get(394771373);
                    if (method == null) {
                        method = ((Class) ReflectionCache.lookup(TextUtils.getOffsetBefore("", 0),
                                40 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod("", Object.class, Object.class);
                        map.put(394771373, method);
                    }
                    ((Method) method).invoke(null, new Object[]{mapper, mapper});
                } catch (Throwable e1) {
                    Throwable originCause = e1.getCause();
                    if (originCause != null) {
                        throw originCause;
                    }
                    throw e1;
                }
            }

            // The result goes out through target[0] because the method returns nothing; callers
            // pass a one-element array and read it afterwards.
            target[0] = new String(decryptedChars);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged through sneakyThrow, so callers need
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string from the char table into target[0].
    public static void decodeStringWithShift(boolean reverseOrder, String paramString, int[] decodeFlags, Object[] target) {
        // Builds a string in stages: select a slice of the converted char table, optionally
        // transform each char through chained helpers, rotate it, reverse it, then subtract a
        // constant from each char. Each stage is driven by decodeFlags, paramString or
        // reverseOrder.
        try {
            int step = cursorD + 69;
            cursorC = step % 128;
            if (step % 2 != 0) {
                paramString.getBytes("");
                throw null;
            }
            // One byte per output position: a value of 1 selects the first transform helper below,
            // and any other value selects the second.
            byte[] paramBytes = paramString.getBytes("");
            DecodeCursor index = new DecodeCursor();
            // decodeFlags layout: [0] start offset into the table, [1] output length, [2] amount
            // subtracted from each char, [3] left-rotation count.
            int originalLength = decodeFlags[0];
            int actualLength = decodeFlags[1];
            int nonShiftFlag = decodeFlags[2];
            int negativeFlag = decodeFlags[3];

            // When charTable is set, each entry is passed through a single-argument helper into a
            // fresh array, so the shared table itself is never modified.
            char[] decodedChars = charTable;
            if (decodedChars != null) {
                int tableStep = cursorD + 15;
                cursorC = tableStep % 128;
                int length = decodedChars.length;
                char[] convertedTable = new char[length];
                int start = tableStep % 2 != 0 ? 1 : 0;

                for (int idx = start; idx < length; idx++) {
                    char tableChar = decodedChars[idx];
                    char charValue;
                    try {
                        Map map = ReflectionCache.methodCache;
                        Object method = map.get(1325955318);
                        if (method == null) {
                            method = ((Class) ReflectionCache.lookup(-1 - TextUtils.indexOf("", '0', 0, 0),
                                    TextUtils.getTrimmedLength("") + 40, (char) View.resolveSizeAndState(0, 0, 0)))
                                    .getMethod("", int.class);
                            map.put(1325955318, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, new Object[]{(int) tableChar});
                    } catch (Throwable e1) {
                        Throwable originCause = e1.getCause();
                        if (originCause != null) {
                            throw originCause;
                        }
                        throw e1;
                    }
                    convertedTable[idx] = charValue;
                }

                decodedChars = convertedTable;
            }

            char[] shiftedChars = new char[actualLength];
            // Takes actualLength chars starting at originalLength; an offset plus length beyond
            // the table throws IndexOutOfBoundsException, which sneakyThrow passes on.
            System.arraycopy(decodedChars, originalLength, shiftedChars, 0, actualLength);

            if (paramBytes != null) {
                int bytesStep = cursorC + 75;
                cursorD = bytesStep % 128;
                char[] resultChars = new char[actualLength];
                index.index = 0;
                // Chaining key: the first char is transformed with '\0', and each later char uses
                // the previous output char.
                char keyChar = '\0';

                while (index.index < actualLength) {
                    int position = index.index;
                    char current = shiftedChars[position];
                    char charValue;
                    if (paramBytes[position] == 1) {
                        try {
                            Map map = ReflectionCache.methodCache;
                            Object method = map.get(1464183147);
                            if (method == null) {
                                method = ((Class) ReflectionCache.lookup(ViewConfiguration.getFadingEdgeLength() >> 16,
                                        40 - (ViewConfiguration.getTouchSlop() >> 8),
                                        (char) (TextUtils.indexOf("", '0', 0) + 1)))
                                        .getMethod("", int.class, int.class);
                                map.put(1464183147, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, new Object[]{(int) current, (int) keyChar});
                        } catch (Throwable e1) {
                            Throwable originCause = e1.getCause();
                            if (originCause != null) {
                                throw originCause;
                            }
                            throw e1;
                        }
                    } else {
                        try {
                            Map map = ReflectionCache.methodCache;
                            Object method = map.get(-168273106);
                            if (method == null) {
                                method = ((Class) ReflectionCache.lookup(android.os.Process.getGidForName("") + 1,
                                        TextUtils.lastIndexOf("", '0', 0) + 41,
                                        (char) (TextUtils.indexOf("", '0') + 1)))
                                        .getMethod("", int.class, int.class);
                                map.put(-168273106, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, new Object[]{(int) current, (int) keyChar});
                        } catch (Throwable e1) {
                            Throwable originCause = e1.getCause();
                            if (originCause != null) {
                                throw originCause;
                            }
                            throw e1;
                        }
                    }
                    resultChars[position] = charValue;

                    // Feeds this output char forward as the key for the next position, so a change
                    // at one position alters all later ones.
                    keyChar = resultChars[index.index];

                    // Advances index.index.
                    try {
                        Map map = ReflectionCache.methodCache;
                        Object method = map.get(329198202);
                        if (method == null) {
                            method = ((Class) ReflectionCache.lookup(View.resolveSizeAndState(0, 0, 0),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40,
                                    (char) KeyEvent.getDeadChar(0, 0)))
                                    .getMethod("", Object.class, Object.class);
                            map.put(329198202, method);
                        }
                        ((Method) method).invoke(null, new Object[]{index, index});
                    } catch (Throwable e1) {
                        Throwable originCause = e1.getCause();
                        if (originCause != null) {
                            throw originCause;
                        }
                        throw e1;
                    }
                }

                shiftedChars = resultChars;
            }

            // Left rotation by negativeFlag: "abcde" with 2 copies "ab" to positions 3..4 and
            // "cde" to 0..2, giving "cdeab".
            if (negativeFlag > 0) {
                char[] copy = new char[actualLength];
                System.arraycopy(shiftedChars, 0, copy, 0, actualLength);
                int split = actualLength - negativeFlag;
                System.arraycopy(copy, 0, shiftedChars, split, negativeFlag);
                System.arraycopy(copy, negativeFlag, shiftedChars, 0, split);
                int rotateStep = cursorD + 81;
                cursorC = rotateStep % 128;
            }

            // Reverses into a new array, using index.index as the loop counter.
            if (reverseOrder) {
                char[] reversed = new char[actualLength];

                for (int pos = 0; (index.index = pos) < actualLength; ++pos) {
                    reversed[index.index] = shiftedChars[actualLength - index.index - 1];
                }

                shiftedChars = reversed;
            }

            // Subtracts decodeFlags[2] from every char, only when that value is positive; for
            // example 'e' (101) minus 4 gives 'a' (97).
            if (nonShiftFlag > 0) {
                for (int pos = 0; (index.index = pos) < actualLength; ++pos) {
                    int shiftStep = cursorD + 13;
                    cursorC = shiftStep % 128;
                    shiftedChars[index.index] -= decodeFlags[2];
                }
            }

            target[0] = new String(shiftedChars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from the static initializer; calling it again resets both values to the same state.
     */
    public static void initDecodeTables() {
        decodeKey = -6577801683166360584L;
        charTable = new char[]{};
    }

    /**
     * Static setter for sendFlag on the given instance; passing null returns the instance to the
     * "not enabled" state that reportIfPresent checks for.
     */
    public static void setFlag(CodeViewModel setView, Boolean directions) {
        int step = cursorA + 33;
        int next = step % 128;
        cursorB = next;
        int parity = step % 2;
        setView.sendFlag = directions;
        if (parity == 0) {
            int testValue = 16 / 0;
        }

        next += 7;
        cursorA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Reflective accessor: returns endTime or startTime of args[0], chosen by the selector arguments.
    public static Object readTime(Object[] args, int selector, int mask, int extra) {
        // The expression mixes selector, mask and extra in bitwise and arithmetic terms; endTime
        // is returned whenever it does not equal 1, and startTime otherwise.
        int inverted = ~selector;
        Long time;
        if ((~(inverted | ~mask) | ~(mask | ~extra)) * 420 + ((mask | inverted) * -420 + (~(mask | extra) * 420 + (mask * 421 + selector * -419))) != 1) {
            // args[0] must be a CodeViewModel, or the cast throws ClassCastException; the chosen
            // long is returned boxed.
            CodeViewModel model = (CodeViewModel) args[0];
            int step = cursorB + 45;
            int next = cursorA = step % 128;
            long end = model.endTime;
            int step2 = next + 41;
            cursorB = step2 % 128;
            time = end;
        } else {
            CodeViewModel model = (CodeViewModel) args[0];
            int current = cursorB;
            int step = current + 87;
            cursorA = step % 128;
            int parity = step % 2;
            long start = model.startTime;
            if (parity != 0) {
                int testValue = 47 / 0;
            }
            current += 101;
            cursorA = current % 128;
            time = start;
        }
        return time;
    }

    /**
     * Chooses foreground or background accounting. A stored flag equal to flagValue, or a record
     * that passes isTimeConsistent, gives foreground; otherwise background. It then writes the
     * total duration and passes the choice on. A JSONException stops the remaining steps silently,
     * but puts already made stay in the record.
     */
    public final void recordElapsed(JSONObject paramJSONObject) {
        int step = cursorB + 111;
        cursorA = step % 128;
        int branch = step % 2;
        int i = this.flagValue;
        try {
            long l2;
            boolean bool1;
            resolved: {
                sameFlag: {
                    // The two parity branches differ in the optInt default (0 or 1), so a missing
                    // key counts as a match only when flagValue equals that default.
                    if (branch != 0) {
                        float length = PointF.length(0.0F, 2.0F);
                        int key = (length > 2.0F ? 1 : length == 2.0F ? 0 : -1) * 57787;
                        Object[] keyValue = new Object[1];
                        decodeString("", key, keyValue);
                        // For example, with the key absent and flagValue 0 on this branch, optInt
                        // returns 0 and control goes to the foreground branch.
                        if (paramJSONObject.optInt(((String) keyValue[0]).intern(), 0) == i) {
                            break sameFlag;
                        }
                    } else {
                        float length = PointF.length(0.0F, 0.0F);
                        int key = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 57787;
                        Object[] keyValue = new Object[1];
                        decodeString("", key, keyValue);
                        if (paramJSONObject.optInt(((String) keyValue[0]).intern(), 1) == i) {
                            break sameFlag;
                        }
                    }
                    if (!this.isTimeConsistent(paramJSONObject)) {
                        int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26879;
                        Object[] keyValue = new Object[1];
                        decodeString("", key, keyValue);
                        // Background total: the stored long (0 if absent) plus backgroundTime;
                        // backgroundTime is also written under its own key, and bool1 = false
                        // marks the branch.
                        l2 = paramJSONObject.optLong(((String) keyValue[0]).intern()) + this.backgroundTime;
                        int[] flags = {};
                        Object[] shiftedKey = new Object[1];
                        decodeStringWithShift(false, "", flags, shiftedKey);
                        paramJSONObject.put(((String) shiftedKey[0]).intern(), this.backgroundTime);
                        bool1 = false;
                        break resolved;
                    }
                }
                int key = TextUtils.getOffsetBefore("", 0) + 51563;
                Object[] keyValue = new Object[1];
                decodeString("", key, keyValue);
                // Foreground total: the stored long (0 if absent) plus foregroundTime;
                // foregroundTime is also written under its own key.
                l2 = paramJSONObject.optLong(((String) keyValue[0]).intern()) + this.foregroundTime;
                int putKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 30403;
                Object[] putKeyValue = new Object[1];
                decodeString("", putKey, putKeyValue);
                paramJSONObject.put(((String) putKeyValue[0]).intern(), this.foregroundTime);
                bool1 = true;
            }

            // Reached on both branches, with l2 holding the chosen total.
            paramJSONObject.put(SessionKeys.TOTAL_DURATION, l2);
            // Unboxing sendFlag throws NullPointerException if it is null, and the JSONException
            // handler does not catch that; reportIfPresent checks for null before calling.
            if (!this.sendFlag) {
                int[] flags = {};
                Object[] shiftedKey = new Object[1];
                decodeStringWithShift(true, "", flags, shiftedKey);
                paramJSONObject.put(((String) shiftedKey[0]).intern(), false);
            }

            // addTimeDelta and updateElapsedEntry receive the same branch choice as the total.
            this.addTimeDelta(paramJSONObject, bool1);
            this.updateElapsedEntry(paramJSONObject, bool1);
        } catch (JSONException var9) {
            return;
        }
        int tail = cursorB + 95;
        cursorA = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
    }

    /**
     * Adjusts one long inside a nested object of the record. The value is written back only when
     * the stored long is positive, so a missing or zero field, which optLong reads as 0, is left
     * as it is.
     */
    public final void updateElapsedEntry(JSONObject paramJSONObject, boolean paramBoolean) {
        int step = cursorB + 109;
        cursorA = step % 128;
        int branch = step % 2;

        try {
            int[] flags = {};
            Object[] shiftedKey = new Object[1];
            if (branch != 0) {
                decodeStringWithShift(true, "", flags, shiftedKey);
            } else {
                decodeStringWithShift(false, "", flags, shiftedKey);
            }
            JSONObject localJSONObject = paramJSONObject.optJSONObject(((String) shiftedKey[0]).intern());
            // No nested object under the key means nothing to update.
            if (localJSONObject == null) {
                return;
            }

            Long localObject = null;
            if (paramBoolean) {
                int[] innerFlags = {};
                Object[] innerKey = new Object[1];
                decodeStringWithShift(true, "", innerFlags, innerKey);
                long l2 = localJSONObject.optLong(((String) innerKey[0]).intern());
                if (l2 > 0L) {
                    // For example, a stored 500 with foregroundTime 120 becomes 620.
                    localObject = l2 + this.foregroundTime;
                }
                int step2 = cursorA + 117;
                cursorB = step2 % 128;
            } else {
                int key = 7297 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                Object[] keyValue = new Object[1];
                decodeString("", key, keyValue);
                long l1 = localJSONObject.optLong(((String) keyValue[0]).intern());
                if (l1 > 0L) {
                    int step2 = cursorB + 117;
                    cursorA = step2 % 128;
                    // Parity decides whether backgroundTime is subtracted from or added to the
                    // stored value.
                    if (step2 % 2 != 0) {
                        localObject = l1 - this.backgroundTime;
                    } else {
                        localObject = l1 + this.backgroundTime;
                    }
                }
            }

            // Null here means the stored value was not positive, so the entry is left untouched.
            if (localObject != null) {
                int key = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7297;
                Object[] keyValue = new Object[1];
                decodeString("", key, keyValue);
                localJSONObject.put(((String) keyValue[0]).intern(), localObject);
            }
        } catch (JSONException var8) {
        }
    }

    /**
     * Checks that the locally measured span endTime - startTime agrees with the difference of two
     * longs in the record, within 10 units. For example, start 1000 and end 1500 give 500; stored
     * values 2000 and 1495 give 505; the gap of 5 returns true. Missing keys read as 0.
     */
    public final boolean isTimeConsistent(JSONObject paramJSONObject) {
        int step = cursorA + 27;
        cursorB = step % 128;
        long l1 = this.endTime - this.startTime;
        int key = View.MeasureSpec.makeMeasureSpec(0, 0) + 26879;
        Object[] keyValue = new Object[1];
        decodeString("", key, keyValue);
        long l2 = paramJSONObject.optLong(((String) keyValue[0]).intern());
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int key2 = 51563 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Object[] keyValue2 = new Object[1];
        decodeString("", key2, keyValue2);
        long l3 = paramJSONObject.optLong(((String) keyValue2[0]).intern());
        if (Math.abs(l1 - (l2 - l3)) <= 10L) {
            int step2 = cursorB + 55;
            cursorA = step2 % 128;
            return true;
        }
        return false;
    }

    /**
     * Updates one record field only when that key is already present. The foreground case adds
     * foregroundTime (or subtracts it on one parity branch), and the background case adds
     * backgroundTime. The result is put under a key decoded separately.
     */
    public final void addTimeDelta(JSONObject paramJSONObject, boolean paramBoolean) {
        int step = cursorB + 57;
        cursorA = step % 128;
        int key = (byte) KeyEvent.getModifierMetaStateMask() + 18554;
        Object[] keyValue = new Object[1];
        decodeString("", key, keyValue);
        if (paramJSONObject.has(((String) keyValue[0]).intern())) {
            long l;
            if (paramBoolean) {
                int step2 = cursorA + 121;
                cursorB = step2 % 128;
                if (step2 % 2 == 0) {
                    int readKey = Color.red(0) * 44221;
                    Object[] readKeyValue = new Object[1];
                    decodeString("", readKey, readKeyValue);
                    // Subtracting branch: the stored value minus foregroundTime.
                    l = paramJSONObject.optLong(((String) readKeyValue[0]).intern()) - this.foregroundTime;
                } else {
                    int readKey = Color.red(0) + 44221;
                    Object[] readKeyValue = new Object[1];
                    decodeString("", readKey, readKeyValue);
                    l = paramJSONObject.optLong(((String) readKeyValue[0]).intern()) + this.foregroundTime;
                }
            } else {
                int readKey = (android.os.Process.myPid() >> 22) + 18553;
                Object[] readKeyValue = new Object[1];
                decodeString("", readKey, readKeyValue);
                l = paramJSONObject.optLong(((String) readKeyValue[0]).intern()) + this.backgroundTime;
            }

            try {
                int putKey = 18553 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] putKeyValue = new Object[1];
                decodeString("", putKey, putKeyValue);
                paramJSONObject.put(((String) putKeyValue[0]).intern(), l);
                // Returns right after a successful put; a JSONException instead falls through to
                // the counter update below.
                return;
            } catch (JSONException var6) {
            }
        }

        int tail = cursorA + 53;
        cursorB = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns true only when none of the checked keys is in the record, sendFlag is non-null, and
     * recordElapsed finishes without an exception. It returns false when a key is present or
     * sendFlag is null, and logs then returns false on failure.
     */
    public final boolean reportIfPresent(JSONObject data) {
        int current = cursorB;
        int step = current + 89;
        cursorA = step % 128;
        int step2 = current + 29;
        cursorA = step2 % 128;
        boolean keyToFind;
        found: {
            // Parity selects which of two decoded keys is checked first; finding it skips every
            // later check.
            if (step2 % 2 != 0) {
                int itertor = View.MeasureSpec.makeMeasureSpec(1, 0) * 22299;
                Object[] keyValue = new Object[1];
                decodeString("", itertor, keyValue);
                if (data.has(((String) keyValue[0]).intern())) {
                    keyToFind = true;
                    break found;
                }
            } else {
                int itertor = View.MeasureSpec.makeMeasureSpec(0, 0) + 30403;
                Object[] keyValue = new Object[1];
                decodeString("", itertor, keyValue);
                if (data.has(((String) keyValue[0]).intern())) {
                    keyToFind = true;
                    break found;
                }
            }
            int step3 = cursorA + 53;
            cursorB = step3 % 128;
            // Both branches make the same call and check the same third key.
            if (step3 % 2 == 0) {
                int[] flags = {};
                Object[] keyValue = new Object[1];
                decodeStringWithShift(false, "", flags, keyValue);
                keyToFind = data.has(((String) keyValue[0]).intern());
            } else {
                int[] flags = {};
                Object[] keyValue = new Object[1];
                decodeStringWithShift(false, "", flags, keyValue);
                keyToFind = data.has(((String) keyValue[0]).intern());
            }
        }

        if (!keyToFind) {
            int step4 = cursorB + 73;
            int next = step4 % 128;
            cursorA = next;
            // Null sendFlag means recording has not been enabled, so the record is left unchanged
            // and false is returned.
            if (this.sendFlag != null) {
                next += 63;
                cursorB = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        this.recordElapsed(data);
                        return true;
                    }
                    this.recordElapsed(data);
                    return true;
                } catch (Exception var5) {
                    int var10002 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 30817;
                    Object[] var10003 = new Object[1];
                    decodeString("", var10002, var10003);
                    String tag = ((String) var10003[0]).intern();
                    int[] flags = {};
                    Object[] message = new Object[1];
                    decodeStringWithShift(true, "", flags, message);
                    Logs.log(tag, ((String) message[0]).intern(), var5, false);
                    return false;
                }
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
