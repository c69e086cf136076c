/*
 * Starts the configured services, then handles later config updates. run builds a map with
 * Config.invoke from the config and ConfigManager's current map. It then passes the context, a
 * copy of the LookupStrings.entries keys and a start task to a second Config.invoke; when the
 * start task runs, it calls Config.start only if shouldStart allows it. Last, it registers a
 * Callback with ConfigManager. When the Callback runs, it rebuilds the same map, logs, and for
 * every service whose id config.shouldRemove marks, it refreshes that id's config, dispatches a
 * WrapperTask for it and drops it from the active services.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ServiceStartTask extends BaseTask {
    public final Config config;
    public final Context context;

    public ServiceStartTask(Config config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public final void run() {
        // The two leading ints choose the Config.invoke operation for this call site; the last
        // argument is the current time in milliseconds, narrowed to int, so it wraps.
        Map map = (Map) Config.invoke(new Object[]{this.config, ConfigManager.getInstance().getMap()}, 805441299, -805441296, (int) System.currentTimeMillis());
        int i = LookupStrings.flowState + 15;
        LookupStrings.flowStep = i % 128;
        int i1 = i % 2;
        // shouldStart is checked when the task runs, not when it is created, so the decision
        // reflects the config state at that moment.
        BaseTask startTask = new BaseTask() {
            @Override
            public final void run() {
                if (Config.shouldStart(ServiceStartTask.this.config)) {
                    Config.start(ServiceStartTask.this.config);
                }
            }
        };
        // The key set is copied into a new list, so later changes to LookupStrings.entries do not
        // change what this call received.
        Config.invoke(new Object[]{this.config, this.context, new ArrayList(LookupStrings.entries.keySet()), startTask}, -780355059, 780355063, (int) System.currentTimeMillis());
        // Registered last, after the start has been requested; the Callback keeps a reference to
        // this task to reach the config.
        ConfigManager.getInstance().register(new Callback(this));
    }

    /**
     * Listener that ConfigManager calls back; its run removes the services that the current config
     * no longer wants.
     */
    public static final class Callback implements ConfigListener {
        public static int flowState;
        public static int flowStep = 1;
        /**
         * Source chars that decode passes one by one through a reflected helper to build an
         * 18-entry lookup table.
         */
        public static final char[] alphabet = {};
        public ServiceStartTask owner;

        public Callback(ServiceStartTask owner) {
            this.owner = owner;
        }

        // Decodes an obfuscated string and stores the result in os[0].
        public static void decode(int offset, String text, Object[] os) {
            try {
                byte[] bytes = text.getBytes("");
                DecodeState state = new DecodeState();
                char[] source = alphabet;
                // Table of 18 converted chars; each input byte plus offset selects one entry.
                char[] cs = new char[18];
                int i1 = 0;
                Throwable e;
                while (true) {
                    if (i1 < 18) {
                        char c = source[i1];
                        char charValue;
                        try {
                            Object[] os1 = {(int) c};
                            Map map = ReflectionCache.methods;
                            Object o = map.get(1325419080);
                            if (o == null) {
                                o = ((Class) ReflectionCache.loadClass(TextUtils.indexOf("", "", 0), View.MeasureSpec.getSize(0) + 40,
                                        (char) (-1 - TextUtils.lastIndexOf("", '0')))).getMethod("", int.class);
                                map.put(1325419080, o);
                            }
                            charValue = (Character) ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        cs[i1] = charValue;
                        i1++;
                        continue;
                    }
                    int intValue;
                    try {
                        Object[] os1 = {146761417};
                        Map map = ReflectionCache.methods;
                        Object o = map.get(1325478662);
                        if (o == null) {
                            o = ((Class) ReflectionCache.loadClass(View.resolveSize(0, 0), (android.os.Process.myPid() >> 22) + 40,
                                    (char) (AndroidCharacter.getMirror('0') - 48))).getMethod("", int.class);
                            map.put(1325478662, o);
                        }
                        // Fixed amount subtracted from every table char that is looked up below.
                        intValue = (Integer) ((Method) o).invoke(null, os1);
                    } catch (Throwable e1) {
                        e = e1;
                        break;
                    }
                    // The output has one char per input byte; state.length is stored so that the
                    // reflected helper can read it.
                    char[] cs1 = new char[state.length = bytes.length];
                    state.index = 0;
                    while (true) {
                        int i2 = state.index;
                        int i3 = state.length;
                        if (i2 >= i3) {
                            os[0] = new String(cs1);
                            return;
                        }
                        i3--;
                        // Bytes are read from the end: with 3 bytes, i2 = 0 reads bytes[2] and i2
                        // = 1 reads bytes[1], so the output is reversed. Only the local i3 is
                        // decremented; state.length stays the same.
                        cs1[i2] = (char) (cs[bytes[i3 - i2] + offset] - intValue);
                        try {
                            // The inner loop ends only when state.index reaches state.length, so
                            // progress depends on this helper advancing the index.
                            Object[] os1 = {state, state};
                            Map map = ReflectionCache.methods;
                            Object o = map.get(-1058742116);
                            if (o == null) {
                                o = ((Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 40,
                                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                        .getMethod("", Object.class, Object.class);
                                map.put(-1058742116, o);
                            }
                            ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                    }
                    break;
                }
                // Unwraps InvocationTargetException so callers see the helper's own exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        @Override
        public final void run() {
            int i = flowState + 97;
            flowStep = i % 128;
            int i1 = i % 2;
            Object[] os = new Object[2];
            ServiceStartTask owner = this.owner;
            os[0] = owner.config;
            os[1] = ConfigManager.getInstance().getMap();
            // The map is rebuilt from the latest ConfigManager data, as run does, before the
            // services are checked.
            Map map = (Map) Config.invoke(os, 805441299, -805441296, (int) System.currentTimeMillis());
            int i2 = AndroidCharacter.getMirror('0') + 79;
            Object[] os1 = new Object[1];
            decode(i2, "", os1);
            String s = ((String) os1[0]).intern();
            int i3 = Color.red(0) + 127;
            Object[] os2 = new Object[1];
            decode(i3, "", os2);
            DebugLog2.debug(s, ((String) os2[0]).intern());
            int i4 = Config.flowState + 11;
            Config.flowStep = i4 % 128;
            int i5 = i4 % 2;
            Config config = owner.config;
            // Matches are collected first and handled in a second loop, so nothing is removed from
            // a collection while it is being iterated.
            ArrayList list = new ArrayList<>();
            Iterator iterator = config.getServices().iterator();
            while (iterator.hasNext()) {
                int i6 = Config.flowState + 41;
                Config.flowStep = i6 % 128;
                int i7 = i6 % 2;
                ServiceInfo service = (ServiceInfo) iterator.next();
                // shouldRemove decides from the service id alone.
                if (config.shouldRemove(service.getId())) {
                    int i8 = Config.flowStep + 119;
                    Config.flowState = i8 % 128;
                    int i9 = i8 % 2;
                    list.add(service);
                    int i10 = Config.flowStep + 57;
                    Config.flowState = i10 % 128;
                    int i11 = i10 % 2;
                }
            }
            Iterator iterator1 = list.iterator();
            while (iterator1.hasNext()) {
                Object[] os3 = new Object[1];
                ServiceInfo service = (ServiceInfo) iterator1.next();
                int i6 = KeyEvent.keyCodeFromString("") + 127;
                Object[] os4 = new Object[1];
                Config.decodeString(i6, "", os4);
                String s1 = ((String) os4[0]).intern();
                StringBuilder builder = new StringBuilder();
                int i7 = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                Object[] os5 = new Object[1];
                Config.decodeString(i7, "", os5);
                StringBuilder builder1 = builder.append(((String) os5[0]).intern()).append(service.getName());
                int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                Object[] os6 = new Object[1];
                Config.decodeText("", absoluteGravity, os6);
                // Info line made of the decoded prefix, the service name and a decoded suffix.
                DebugLog2.info(s1, builder1.append(((String) os6[0]).intern()).toString());
                String id = service.getId();
                // The service's config is refreshed from the stored config for its id before its
                // task is dispatched.
                config.updateConfig(id, (JSONObject) config.getConfigs().get(id));
                os3[0] = new WrapperTask(service);
                // The WrapperTask is sent to ThreadExecutor.dispatch as a one-element argument
                // array, with the same timestamp pattern used for Config.invoke.
                ThreadExecutor.dispatch(os3, -1277742338, 1277742338, (int) System.currentTimeMillis());
                ((ArrayList) config.getActiveServices()).remove(service);
            }
            int step = Config.flowStep;
            int i6 = step + 21;
            Config.flowState = i6 % 128;
            if (i6 % 2 != 0) {
                throw null;
            }
            step += 123;
            Config.flowState = step % 128;
            int i7 = step % 2;
            int i8 = flowStep + 27;
            flowState = i8 % 128;
            if (i8 % 2 != 0) {
                int i9 = 61 / 0;
            }
        }

        /**
         * Throws the given throwable unchanged while letting the compiler treat it as unchecked.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
