/*
 * Resolves a list of entries into a Result by delegating to the attached processor, and lets
 * through only SuccessResult or FailureResult. Any other outcome, null included, leads to a
 * message built from a decoded prefix plus the result's string form, which is passed to
 * processor.fail instead of being returned. resolve is the Processor.ListResolver entry point and
 * simply forwards to buildResult. processor must be assigned before either method runs, because it
 * is dereferenced without a check. The static counter fields here are updated along the way,
 * together with Processor's counters.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class ResultBuilder implements Processor.ListResolver {
    public static int flowStep;
    public static int flowState = 1;
    public static int decodeState;
    public static int decodeStep = 1;
    /**
     * Assigned from outside; evaluate and fail are called on it without a null check.
     */
    public Processor processor;

    public final Result buildResult(List<Entry> list) {
        try {
            int i = flowState + 81;
            flowStep = i % 128;
            int i1 = i % 2;
            int i2 = Processor.flowState + 31;
            Processor.flowStep = i2 % 128;
            int i3 = i2 % 2;
            Processor processor = this.processor;
            if (i3 != 0) {
                processor.evaluate(list);
                throw null;
            }
            // The processor does the real evaluation; this method only checks the kind of result
            // it returns.
            Result result = processor.evaluate(list);
            int i4 = Processor.flowState + 29;
            Processor.flowStep = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            // A null result fails both instanceof tests, so it also takes the failure path, and
            // StringBuilder.append then writes the text "null" into the message.
            if (!(result instanceof SuccessResult) && !(result instanceof FailureResult)) {
                StringBuilder builder = new StringBuilder();
                // Key char derived at run time; it is XORed into the first char of the key copy
                // below.
                char c = (char) (52893 - (byte) KeyEvent.getModifierMetaStateMask());
                int i5 = ViewConfiguration.getWindowTouchSlop() >> 8;
                int i6 = decodeState + 121;
                decodeStep = i6 % 128;
                if (i6 % 2 == 0) {
                    "".toCharArray();
                    throw null;
                }
                char[] cs = "".toCharArray();
                char[] cs1 = "".toCharArray();
                int i7 = decodeStep + 97;
                int i8 = decodeState = i7 % 128;
                int i9 = i7 % 2;
                int i10 = i8 + 119;
                decodeStep = i10 % 128;
                int i11 = i10 % 2;
                char[] cs2 = "".toCharArray();
                // CipherState carries the running index and value between the helper calls of each
                // iteration.
                CipherState state = new CipherState();
                int length = cs.length;
                char[] cs3 = new char[length];
                int length1 = cs2.length;
                char[] cs4 = new char[length1];
                // The working arrays are copies, so the changes made in the loop leave the source
                // arrays untouched.
                System.arraycopy(cs, 0, cs3, 0, length);
                System.arraycopy(cs2, 0, cs4, 0, length1);
                cs3[0] = (char) (c ^ cs3[0]);
                cs4[2] += (char) i5;
                int length2 = cs1.length;
                char[] cs5 = new char[length2];
                state.index = 0;
                // Decodes the error message prefix
                while (state.index < length2) {
                    Throwable e;
                    l2: {
                        Map map;
                        int intValue;
                        int intValue1;
                        try {
                            Object[] os = {state};
                            map = ReflectionCache.methods;
                            Object o = map.get(708618042);
                            if (o == null) {
                                o = ((Class) ReflectionCache.loadClass(-1 - ExpandableListView.getPackedPositionChild(0L),
                                        40 - (android.os.Process.myPid() >> 22),
                                        (char) (android.os.Process.getGidForName("") + 1))).getMethod("", Object.class);
                                map.put(708618042, o);
                            }
                            // Two helpers read positions from the state: intValue picks a char of
                            // cs4 and intValue1 picks the slot that gets rewritten.
                            intValue = (Integer) ((Method) o).invoke(null, os);
                            Object[] os1 = {state};
                            Object o1 = map.get(-136785610);
                            if (o1 == null) {
                                o1 = ((Class) ReflectionCache.loadClass(-1 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        (ViewConfiguration.getTapTimeout() >> 16) + 40,
                                        (char) View.combineMeasuredStates(0, 0))).getMethod("", Object.class);
                                map.put(-136785610, o1);
                            }
                            intValue1 = (Integer) ((Method) o1).invoke(null, os1);
                        } catch (Throwable e1) {
                            e = e1;
                            break l2;
                        }
                        // The key char is scaled by a constant before the third helper folds it
                        // into the state together with the cs4 char.
                        int i12 = cs3[state.index % 4] * 32718;
                        char c1 = cs4[intValue];
                        try {
                            Object[] os = new Object[3];
                            os[2] = (int) c1;
                            os[1] = i12;
                            os[0] = state;
                            Object o = map.get(-1688292135);
                            if (o == null) {
                                Class c2 = (Class) ReflectionCache.loadClass(View.MeasureSpec.getSize(0),
                                        android.os.Process.getGidForName("") + 41,
                                        (char) (-1 - TextUtils.lastIndexOf("", '0', 0)));
                                Class[] cs6 = new Class[3];
                                cs6[0] = Object.class;
                                cs6[2] = cs6[1] = int.class;
                                o = c2.getMethod("", cs6);
                                map.put(-1688292135, o);
                            }
                            ((Method) o).invoke(null, os);
                        } catch (Throwable e1) {
                            e = e1;
                            break l2;
                        }
                        int i13 = cs3[intValue1] * 32718;
                        char c2 = cs4[intValue];
                        char charValue;
                        try {
                            Object[] os = new Object[2];
                            os[1] = (int) c2;
                            os[0] = i13;
                            Object o = map.get(-2085831577);
                            if (o == null) {
                                Class c3 = (Class) ReflectionCache.loadClass(TextUtils.getTrimmedLength(""),
                                        40 - TextUtils.getOffsetAfter("", 0),
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                                Class[] cs6 = new Class[2];
                                cs6[1] = cs6[0] = int.class;
                                o = c3.getMethod("", cs6);
                                map.put(-2085831577, o);
                            }
                            charValue = (Character) ((Method) o).invoke(null, os);
                        } catch (Throwable e1) {
                            e = e1;
                            break l2;
                        }
                        // Writing back into cs4 and cs3 makes later iterations depend on earlier
                        // ones, so the chars must be decoded in order.
                        cs4[intValue1] = charValue;
                        char c3 = cs3[intValue1] = state.value;
                        int i14 = state.index;
                        // Each output char is the updated state.value XORed with the input char
                        // and a fixed mask.
                        cs5[i14] = (char) (int) (c3 ^ cs1[i14] ^ 0xdaff650ef0d00774L
                                ^ (int) (-1251599005 ^ 0xcd82b639b5661d63L) ^ (char) (int) (7523 ^ 0xcd82b639b5661d63L));
                        // The index is advanced here, after the output char is stored, so each
                        // input char is used exactly once.
                        state.index = i14 + 1;
                        continue;
                    }
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The message is the decoded prefix followed by the result's toString, or "null"
                // when there is no result.
                String s = builder.append(new String(cs5).intern()).append(result).toString();
                int i12 = Processor.flowStep + 23;
                Processor.flowState = i12 % 128;
                if (i12 % 2 == 0) {
                    processor.fail(s);
                    throw null;
                }
                // A result of any other type never reaches the caller; this path ends in fail
                // instead of a return.
                processor.fail(s);
                throw null;
            }
            int i5 = flowStep + 15;
            flowState = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            // Reached only when the result is a SuccessResult or a FailureResult.
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final Object resolve(List list) {
        int i = flowState + 103;
        flowStep = i % 128;
        if (i % 2 != 0) {
            buildResult(list);
            throw null;
        }
        return buildResult(list);
    }

    /**
     * Lets checked throwables escape without a throws clause; the throwable is thrown as is.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
