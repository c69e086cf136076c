/*
 * Runs one service start attempt and turns any failure into reported state instead of an
 * exception. run writes a debug line naming the service, then passes the stored context, owner
 * config, fallback task, key, name and item list to Config.startService. If that call throws,
 * three things happen: a FAILED status is posted to the owner's listener when one is set, a text
 * description of the throwable is stored in the owner's error map under the key, and the throwable
 * is passed to DebugLog.report. Log prefixes come from decode, which fetches its per-character
 * helpers by reflection and caches them in the shared ReflectionCache.methods map.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportTask extends BaseTask {
    /**
     * Static counters that decode rewrites as it runs; they are shared by every caller of decode
     * and are not otherwise read in this class.
     */
    public static int opIndexB;
    public static int opIndexA = 1;
    /**
     * Config whose start is attempted, and whose listener and error map receive the outcome when
     * the start fails.
     */
    public final Config owner;
    public final String name;
    public final Context context;
    /**
     * Key under which a failure description is filed in the owner's error map; it is also passed
     * through to startService.
     */
    public final String key;
    public final List items;
    /**
     * Handed unchanged to Config.startService; run never calls it itself.
     */
    public final BaseTask fallback;

    public ReportTask(Context context, Config config, BaseTask fallback, String name, String key, List list) {
        this.owner = config;
        this.name = name;
        this.context = context;
        this.key = key;
        this.items = list;
        this.fallback = fallback;
    }

    // Decodes an obfuscated string and stores the result in os[0].
    public static void decode(String text, int length, Object[] os) {
        // The decoded text comes back through os[0] because the method returns void; callers pass
        // a one-element array and read slot 0 afterwards.
        try {
            char[] cs = text.toCharArray();
            int i1 = opIndexA + 67;
            opIndexB = i1 % 128;
            int i2 = i1 % 2;
            StringDecoder decoder = new StringDecoder();
            // prepare yields the working buffer, whose first four chars serve as a key cycled by
            // position % 4 and are dropped from the output.
            char[] cs2 = StringDecoder.prepare(-1535251150963003267L, cs, length);
            // Starting at 4 skips the four key chars, so only payload characters are transformed.
            decoder.position = 4;
            while (true) {
                int position = decoder.position;
                if (position >= cs2.length) {
                    break;
                }
                int i3 = opIndexB + 9;
                opIndexA = i3 % 128;
                int i4 = i3 % 2;
                // index holds the character's offset within the payload, so the first payload char
                // (position 4) gets 0.
                int i5 = decoder.index = position - 4;
                // Example: at position 6 the char is XORed with cs2[2], and at position 9 with
                // cs2[1].
                long l = cs2[position] ^ cs2[position % 4];
                long l1 = i5;
                Throwable e1;
                l2: {
                    Map map;
                    char charValue;
                    try {
                        Object[] os1 = new Object[3];
                        os1[2] = 4167489289653715771L;
                        os1[1] = l1;
                        os1[0] = l;
                        // Each helper is looked up by reflection once per id and then stored in
                        // the shared map, so later decode calls skip the lookup.
                        map = ReflectionCache.methods;
                        Object o = map.get(973370636);
                        if (o == null) {
                            int i6 = android.os.Process.myPid() >> 22;
                            float minVolume = AudioTrack.getMinVolume();
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class c = (Class) ReflectionCache.loadClass(i6, 40 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                            Class[] types = new Class[3];
                            Class<Long> c1 = long.class;
                            types[0] = c1;
                            types[1] = c1;
                            types[2] = c1;
                            o = c.getMethod("", types);
                            map.put(973370636, o);
                        }
                        charValue = (Character) ((Method) o).invoke(null, os1);
                    } catch (Throwable e2) {
                        e1 = e2;
                        break l2;
                    }
                    // The transformed char is written back in place, so the buffer holds the plain
                    // text once the loop ends.
                    cs2[position] = charValue;
                    try {
                        // The loop only stops when decoder.position reaches cs2.length, so
                        // progress depends on this helper moving the position forward.
                        Object[] os1 = {decoder, decoder};
                        Object o = map.get(453271449);
                        if (o == null) {
                            o = ((Class) ReflectionCache.loadClass(android.os.Process.getGidForName("") + 1,
                                    88 - AndroidCharacter.getMirror('0'), (char) View.combineMeasuredStates(0, 0)))
                                    .getMethod("", Object.class, Object.class);
                            map.put(453271449, o);
                        }
                        ((Method) o).invoke(null, os1);
                        continue;
                    } catch (Throwable e2) {
                        e1 = e2;
                    }
                }
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing the cause surfaces the helper's own exception.
                Throwable cause = e1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e1;
            }
            // Drops the four key chars, leaving cs2.length - 4 payload chars.
            String cs3 = new String(cs2, 4, cs2.length - 4);
            int i3 = opIndexA + 21;
            opIndexB = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            os[0] = cs3;
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable, checked ones included, leave a method that declares
            // none.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final void run() {
        int i = -MotionEvent.axisFromString("");

        Object[] os = new Object[1];
        decode("", i, os);

        String tag = ((String) os[0]).intern();
        StringBuilder builder = new StringBuilder();
        int i2 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1;

        Object[] os2 = new Object[1];
        decode("", i2, os2);

        StringBuilder builder1 = builder.append(((String) os2[0]).intern());
        String name = this.name;
        // The debug line is the decoded prefix followed directly by the service name, with no
        // separator added here.
        DebugLog2.debug(tag, builder1.append(name).toString());

        try {
            Config.startService(this.context, this.owner, this.fallback, this.key, this.name, this.items);
        } catch (Throwable th) {
            // The listener is read twice but posted to only when non-null; the status task goes
            // through ThreadExecutor rather than being called on this thread.
            if (Config.getListener(this.owner) != null) {
                ServiceListener listener = Config.getListener(this.owner);
                CacheEntry.Level level = CacheEntry.Level.FAILED;
                ThreadExecutor.execute(new ServiceListener.StatusTask(listener, name, level));
            }
            // Map.put replaces any earlier description stored under the same key, so only the
            // latest failure per key is kept.
            Config.getErrors(this.owner).put(this.key, DebugLog.describe(th).toString());

            int key = KeyEvent.keyCodeFromString("") + 1;
            Object[] os3 = new Object[1];
            decode("", key, os3);
            String cs3 = ((String) os3[0]).intern();
            StringBuilder builder2 = new StringBuilder();
            int i4 = 1 - Gravity.getAbsoluteGravity(0, 0);
            Object[] os4 = new Object[1];
            decode("", i4, os4);
            // The throwable is reported after the listener and the error map have been updated.
            DebugLog.report(cs3, builder2.append((String) os4[0]).append(name).toString(), th, true, true, true);
        }
    }

    /**
     * T is inferred as an unchecked type at each call site, so the compiler asks for no throws
     * clause, and the original throwable is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
