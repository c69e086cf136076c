/*
 * Keeps per-ad tracking state in three maps, all keyed by a string that buildKey builds from four
 * fields of the ad's JSON: web sessions, web view trackers and view trackers. The public methods
 * only queue BaseTask work on ThreadExecutor. Each tracking task builds the key, then either
 * updates the stored entry or creates and stores a new one, and installs the caller's callbacks in
 * both cases. Each clearing task copies a map's values, empties the map, then tears down each
 * entry. buildKey gets its field names from decrypt, which reads cipherKey, and the static
 * initializer sets cipherKey.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

final public class ImpressionTracker {

    /**
     * Mixed by XOR into every value decrypt produces, so it must be assigned before any decrypt
     * call.
     */
    public static long cipherKey;
    public static int flowState = 1;
    public static int flowStep;

    /**
     * Filled by WebSessionTask and emptied by ViewTrackerClearTask. Like the other two maps, it is
     * a plain HashMap with no locking, and the shown code only touches it from queued tasks.
     */
    public final HashMap<String, WebSession> webSessions;
    /**
     * Filled by trackWebView and emptied by clearWebViewTrackers.
     */
    public final HashMap<String, WebViewTracker> webViewTrackers;
    /**
     * Filled by trackView and emptied by clearViewTrackers.
     */
    public final HashMap<String, ViewTracker> viewTrackers;

    static {
        // Runs first in the class initializer, so cipherKey is set before buildKey or decrypt can
        // run.
        initCipherKey();
        android.os.Process.getElapsedCpuTime();
        int step = flowState + 119;
        flowStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public ImpressionTracker() {
        this.webSessions = new HashMap<>();
        this.webViewTrackers = new HashMap<>();
        this.viewTrackers = new HashMap<>();
    }

    // Decodes an obfuscated string with the given key and stores it in result[0].
    public static void decrypt(String encoded, int key, Object[] result) {
        try {
            char[] chars = encoded.toCharArray();
            CipherState state = new CipherState();
            state.key = key;
            // Works in two passes: the first turns each input char into a long in decoded, the
            // second narrows each long to a char. result[0] is written only after both passes
            // finish.
            int length = chars.length;
            long[] decoded = new long[length];
            // state.index is the cursor for both passes, and this method only resets it. Each pass
            // therefore moves forward only through the reflected call that takes (state, state).
            state.index = 0;
            Throwable failure;
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] output = new char[length];
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= chars.length) {
                            result[0] = new String(output);
                            return;
                        }
                        output[position] = (char) (int) decoded[position];
                        try {
                            Object[] args = {state, state};
                            // Each reflected method is looked up once and cached in
                            // ReflectionCache.methodCache under a fixed integer id, so later
                            // characters skip the lookup.
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(394771373);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 40,
                                        (char) View.resolveSize(0, 0))).getMethod("", Object.class, Object.class);
                                cache.put(394771373, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                char current = chars[index];
                Map cache;
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    // The per-char call receives the char code plus the shared state, and returns
                    // the long that is masked below.
                    args[0] = (int) current;
                    cache = ReflectionCache.methodCache;
                    Object method = cache.get(901177273);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int classKey = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        int classLength = 40 - TextUtils.indexOf("", "");
                        float pointLength = PointF.length(0.0F, 0.0F);
                        method = ((Class) ReflectionCache.resolveClass(classKey, classLength,
                                (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)))
                                .getMethod("", int.class, Object.class, Object.class);
                        cache.put(901177273, method);
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // The mask is cipherKey XOR a fixed constant, so a different cipherKey changes
                // every decoded char.
                decoded[index] = value ^ (cipherKey ^ 0xdfd00264f4e13722L);
                try {
                    Object[] args = {state, state};
                    Object method = cache.get(394771373);
                    if (method == null) {
                        method = ((Class) ReflectionCache.resolveClass(TextUtils.getOffsetBefore("", 0), MotionEvent.axisFromString("") + 41,
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(394771373, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Any reflective failure ends both loops. If the failure has a cause, such as the
            // exception thrown inside an invoked method, that cause is rethrown instead of the
            // wrapper, unchecked through rethrow$.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void initCipherKey() {
        cipherKey = 1527018552792927116L;
    }

    /**
     * Joins four string fields of the JSON into the key shared by all three maps, with a decoded
     * separator between the first and second field. The field names and the separator come from
     * decrypt on each call, and intern() returns pooled String instances for them. optString gives
     * empty text for a missing field. So JSON objects that differ only in other fields, or that
     * all lack these four, map to the same key.
     */
    public static String buildKey(JSONObject jSONObject) {
        int step = flowState + 75;
        flowStep = step % 128;
        int parity = step % 2;
        StringBuilder sb = new StringBuilder();
        int firstKey = 28019 - ExpandableListView.getPackedPositionType(0L);
        Object[] firstName = new Object[1];
        decrypt("", firstKey, firstName);
        sb.append(jSONObject.optString(((String) firstName[0]).intern()));
        int separatorKey = TextUtils.lastIndexOf("", '0') + 64748;
        Object[] separator = new Object[1];
        decrypt("", separatorKey, separator);
        sb.append(((String) separator[0]).intern());
        int secondKey = (ViewConfiguration.getWindowTouchSlop() >> 8) + 50273;
        Object[] secondName = new Object[1];
        decrypt("", secondKey, secondName);
        sb.append(jSONObject.optString(((String) secondName[0]).intern()));
        int thirdKey = TextUtils.indexOf("", "", 0, 0) + 15269;
        Object[] thirdName = new Object[1];
        decrypt("", thirdKey, thirdName);
        sb.append(jSONObject.optString(((String) thirdName[0]).intern()));
        int fourthKey = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 46399;
        Object[] fourthName = new Object[1];
        decrypt("", fourthKey, fourthName);
        String key = sb.append(jSONObject.optString(((String) fourthName[0]).intern())).toString();
        int current = flowStep;
        int next = current + 13;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        current += 23;
        flowState = current % 128;
        if (current % 2 == 0) {
            int trap = 36 / 0;
        }
        return key;
    }

    /**
     * Returns the live map, not a copy, so the tasks that call it change this tracker's state
     * directly.
     */
    public static HashMap getWebSessions(ImpressionTracker impressionTracker) {
        int step = flowStep + 1;
        flowState = step % 128;
        int parity = step % 2;
        HashMap hashMap = impressionTracker.webSessions;
        if (parity == 0) {
            throw null;
        }
        return hashMap;
    }

    public static HashMap getWebViewTrackers(ImpressionTracker impressionTracker) {
        int step = flowState + 117;
        int next = step % 128;
        flowStep = next;
        int parity = step % 2;
        HashMap hashMap = impressionTracker.webViewTrackers;
        if (parity != 0) {
            throw null;
        }
        next += 3;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hashMap;
    }

    public static HashMap getViewTrackers(ImpressionTracker impressionTracker) {
        int state = flowState;
        int step = state + 83;
        flowStep = step % 128;
        int parity = step % 2;
        HashMap hashMap = impressionTracker.viewTrackers;
        int next = state + 79;
        flowStep = next % 128;
        if (next % 2 != 0) {
            int trap = 40 / 0;
        }
        return hashMap;
    }

    // The three keys select the operation: clearing the web sessions or tracking a web session.
    public static Object runOperation(Object[] args, int first, int second, int third) {
        int notSecond = ~second;
        int notThird = ~third;
        // The expression reduces to first + second for any third. The (~f & t) and (s & ~t) terms
        // never share bits, so the two OR groups add up to ~first + second. A sum of exactly 1
        // takes the tracking branch; any other sum takes this clearing branch.
        if ((~(first | notThird) | ~(notSecond | third)) * 959 + (notSecond * -959 + ((~(notSecond | notThird) | ~(first | third)) * 959 + (second * -1917 + first * 960)))
                != 1) {
            // args[0] must be the ImpressionTracker; destroy passes only that.
            ImpressionTracker impressionTracker = (ImpressionTracker) args[0];
            ThreadExecutor.execute(new ViewTrackerClearTask(impressionTracker));
            int step = flowState + 109;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        } else {
            // The tracking branch needs five args, in the order trackWebSession builds them:
            // tracker, JSON, dismiss callback, session callback, limits.
            ImpressionTracker impressionTracker = (ImpressionTracker) args[0];
            JSONObject jSONObject = (JSONObject) args[1];
            DefaultWebViewCallback dismissCallback = (DefaultWebViewCallback) args[2];
            SessionCallback sessionCallback = (SessionCallback) args[3];
            WebImpressionLimits impressionCountLimits = (WebImpressionLimits) args[4];
            // WebSessionTask takes the limits before the two callbacks, unlike the args array.
            ThreadExecutor.execute(new WebSessionTask(impressionTracker, jSONObject, impressionCountLimits, dismissCallback, sessionCallback));
            int step = flowStep + 97;
            flowState = step % 128;
            int parity = step % 2;
        }
        return null;
    }

    public final void trackWebSession(JSONObject jSONObject, DefaultWebViewCallback dismissCallback, SessionCallback sessionCallback, WebImpressionLimits impressionCountLimits) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The keys -935488774 and 935488775 sum to 1, so runOperation queues a WebSessionTask. The
        // identity hash passed as third does not change the branch.
        runOperation(new Object[]{this, jSONObject, dismissCallback, sessionCallback, impressionCountLimits}, -935488774, 935488775,
                ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
    }

    public final void clearWebViewTrackers() {
        ThreadExecutor.execute(new BaseTask() {
            @Override
            public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
                // The values are copied so the map can be emptied before teardown. The loop then
                // walks a local list, and entries stored later by trackWebView start fresh.
                ArrayList<WebViewTracker> arrayList = new ArrayList<>(ImpressionTracker.getWebViewTrackers(ImpressionTracker.this).values());
                ImpressionTracker.getWebViewTrackers(ImpressionTracker.this).clear();
                Iterator<WebViewTracker> it = arrayList.iterator();
                while (it.hasNext()) {
                    Object[] hashArgs = new Object[1];
                    Object[] args = new Object[1];
                    hashArgs[0] = args[0] = it.next();
                    // Each removed tracker goes to WebViewTracker.runOperation, with keys summing
                    // to 0 and its identity hash as third.
                    WebViewTracker.runOperation(args, 1653688832, -1653688832,
                            ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, hashArgs))
                            .intValue());
                }
            }
        });
        int step = flowState + 9;
        flowStep = step % 128;
        int parity = step % 2;
    }

    public final void destroy() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The keys 160043361 and -160043361 sum to 0, which selects runOperation's clearing
        // branch: it queues ViewTrackerClearTask to empty webSessions. webViewTrackers and
        // viewTrackers are not touched.
        runOperation(new Object[]{this}, 160043361, -160043361,
                ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, this)).intValue());
    }

    public final void trackViewSimple(JSONObject jSONObject, ViewCallbacks viewCallbacks) {
        int step = flowState + 75;
        flowStep = step % 128;
        int parity = step % 2;
        // The null limits reach ViewTracker's constructor for a new entry, or update for an
        // existing one.
        trackView(jSONObject, viewCallbacks, null);
        if (parity != 0) {
            throw null;
        }
        int next = flowStep + 79;
        flowState = next % 128;
        int nextParity = next % 2;
    }

    public final void trackWebView(final JSONObject jSONObject, final WebViewCallbacks webViewCallbacks) {
        ThreadExecutor.execute(new BaseTask() {
            @Override
            public final void run() {
                String key = ImpressionTracker.buildKey(jSONObject);
                WebViewTracker webViewTracker = (WebViewTracker) ImpressionTracker.getWebViewTrackers(ImpressionTracker.this).get(key);
                if (webViewTracker == null) {
                    // A new tracker gets an empty weak map of views and an inner Observer. The
                    // observer is registered with ObserverRegistry only here, at creation, so a
                    // reused tracker keeps its single registration.
                    webViewTracker = new WebViewTracker(null);
                    webViewTracker.trackedViews = new WeakHashMap<>();
                    webViewTracker.observer = webViewTracker.new Observer();
                    ObserverRegistry.getInstance().register(webViewTracker.observer);
                    // update runs before put, so the map only ever holds trackers that have
                    // already received their JSON.
                    webViewTracker.update(jSONObject);
                    ImpressionTracker.getWebViewTrackers(ImpressionTracker.this).put(key, webViewTracker);
                } else {
                    webViewTracker.update(jSONObject);
                }
                // Runs on both paths, so the latest callbacks replace earlier ones for the same
                // key.
                webViewTracker.setCallbacks(webViewCallbacks);
            }
        });
        int step = flowStep + 5;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public final void trackView(final JSONObject jSONObject, final ViewCallbacks viewCallbacks, final ViewImpressionLimits impressionCountLimits) {
        ThreadExecutor.execute(new BaseTask() {
            @Override
            public final void run() {
                String key = ImpressionTracker.buildKey(jSONObject);
                ViewTracker viewTracker = (ViewTracker) ImpressionTracker.getViewTrackers(ImpressionTracker.this).get(key);
                if (viewTracker == null) {
                    // A new tracker takes the JSON and limits in its constructor. An existing one
                    // gets both through update.
                    viewTracker = new ViewTracker(jSONObject, impressionCountLimits);
                    ImpressionTracker.getViewTrackers(ImpressionTracker.this).put(key, viewTracker);
                } else {
                    viewTracker.update(jSONObject, impressionCountLimits);
                }
                // Runs on both paths, so a later call with the same key replaces the earlier
                // callbacks, including with null.
                viewTracker.setCallbacks(viewCallbacks);
            }
        });
        int step = flowStep + 31;
        flowState = step % 128;
        int parity = step % 2;
    }

    public final void clearViewTrackers() {
        ThreadExecutor.execute(new BaseTask() {
            @Override
            public final void run() {
                ArrayList<ViewTracker> arrayList = new ArrayList<>(ImpressionTracker.getViewTrackers(ImpressionTracker.this).values());
                ImpressionTracker.getViewTrackers(ImpressionTracker.this).clear();
                Iterator<ViewTracker> it = arrayList.iterator();
                while (it.hasNext()) {
                    ViewTracker viewTracker = it.next();
                    // Callbacks are cleared and the observer unregistered before any layout
                    // listener is removed.
                    viewTracker.setCallbacks(null);
                    ObserverRegistry.getInstance().unregister(viewTracker.observer);
                    WeakHashMap attachedViews = viewTracker.attachedViews;
                    // The key set is copied because attachedViews is cleared before the loop.
                    // Iterating the WeakHashMap itself afterwards would find no views.
                    HashSet views = new HashSet<>(attachedViews.keySet());
                    attachedViews.clear();
                    Iterator viewIterator = views.iterator();
                    while (viewIterator.hasNext()) {
                        int step = ViewTracker.flowState + 93;
                        ViewTracker.flowStep = step % 128;
                        if (step % 2 != 0) {
                            ((View) viewIterator.next()).removeOnLayoutChangeListener(viewTracker.layoutChangeListener);
                            throw null;
                        }
                        ((View) viewIterator.next()).removeOnLayoutChangeListener(viewTracker.layoutChangeListener);
                    }
                    int step = ViewTracker.flowState + 91;
                    ViewTracker.flowStep = step % 128;
                    int parity = step % 2;
                }
            }
        });
        int step = flowState + 93;
        flowStep = step % 128;
        int parity = step % 2;
    }

    /**
     * Throws any Throwable without declaring it, because the cast to T is erased at runtime. The
     * RuntimeException return type only lets callers write "throw rethrow$(...)" so the compiler
     * treats the path as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
