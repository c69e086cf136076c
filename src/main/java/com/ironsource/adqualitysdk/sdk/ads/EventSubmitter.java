/*
 * Handles each generated event by adding it to the manager's event queue and sending it through a
 * RequestSender to the endpoint that an endpoint provider returns for a key from the manager's key
 * provider. The anonymous response callback releases the batch of pending events in every outcome.
 * On a 2xx status it first removes each event from the manager's event store and reports success;
 * on 403 it schedules every action the manager holds; on other statuses it logs an error. Non-2xx
 * responses and transport errors reach the stored callback as onError, always through a task on
 * ThreadExecutor.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener side of one flush: the constructor fixes the batch, its parameters and the
 * callback, and every generated event is then sent with that same batch tied to its response
 * handling.
 */
class EventSubmitter
    implements EventGenerator.EventListener
{

    public final EventManager eventManager;
    /**
     * JSON array passed on only to the debug log written after a 2xx response.
     */
    public final JSONArray params;
    /**
     * Batch of PendingEvent objects behind this send; the response handler removes their ids from
     * the event store on 2xx and hands the list back to EventManager.release in every outcome.
     */
    public final List pendingEvents;
    /**
     * Receives the final outcome; it is only called from tasks submitted to ThreadExecutor, never
     * directly from the sender's callback.
     */
    public final EventCallback callback;

    /**
     * The FlushCallback argument is stored as an EventCallback, so the flush task's callback is
     * what onSuccess and onError are forwarded to.
     */
    public EventSubmitter(EventManager eventmanager, JSONArray jsonarray, ArrayList arraylist, EventManager.FlushTask.FlushCallback eventcallback)
    {
        eventManager = eventmanager;
        params = jsonarray;
        pendingEvents = arraylist;
        callback = eventcallback;
    }

    @Override
    public void onEventGenerated(JSONObject object)
    {
        try
        {
            // The manager goes into a one-element argument array for EventManager.call, which
            // returns the RequestSender used for the send below; its last argument is the current
            // time truncated to int.
            Object[] dispatchArgs = new Object[1];
            EventManager manager = eventManager;
            dispatchArgs[0] = manager;
            // The event is added to the manager's queue before the sender is obtained and before
            // any network work starts.
            EventManager.getEventQueue(manager).add(object);
            RequestSender sender = (RequestSender) EventManager.call(dispatchArgs, 765604488, -765604487, (int) System.currentTimeMillis());
            // The counter updates only obscure the control flow.
            int step = EventManager.flowCounter + 39;
            int next = step % 128;
            EventManager.flowIndex = next;
            // Both branches of the parity test read the same manager.endpointProvider field into
            // endpointProvider.
            EndpointProvider endpointProvider;
            if (step % 2 != 0)
            {
                endpointProvider = manager.endpointProvider;
                int trap = 38 / 0;
            } else
            {
                endpointProvider = manager.endpointProvider;
            }
            next += 113;
            int counter = EventManager.flowCounter = next % 128;
            int parity = next % 2;
            int index = counter + 31;
            EventManager.flowIndex = index % 128;
            int indexParity = index % 2;
            String key;
            // The double negation reduces to isEnabled(). When enabled, the key string comes
            // straight from the key provider; otherwise KeyProvider.call receives the key provider
            // and an int produced by reflectively invoking a static method of System on that same
            // key provider, and its result is cast to String.
            if (!!FeatureFlags.getInstance().isEnabled())
            {
                key = manager.getKeyProvider().getKeyString();
                int branchStep = EventManager.flowIndex + 115;
                EventManager.flowCounter = branchStep % 128;
                int branchParity = branchStep % 2;
            } else
            {
                int branchStep = EventManager.flowIndex + 55;
                EventManager.flowCounter = branchStep % 128;
                int branchParity = branchStep % 2;
                Object[] hashArgs = new Object[1];
                Object[] keyArgs = new Object[1];
                // Both argument arrays hold the same key provider reference, one for the
                // reflective System call and one for KeyProvider.call.
                hashArgs[0] = keyArgs[0] = manager.getKeyProvider();
                key = (String) KeyProvider.call(keyArgs, -1671200635, 1671200635,
                        ((Integer) System.class.getMethod("", Object.class).invoke(null, hashArgs))
                        .intValue());
            }
            int sendStep = EventManager.flowIndex + 47;
            EventManager.flowCounter = sendStep % 128;
            if (sendStep % 2 == 0)
            {
                throw null;
            }
            // The endpoint chosen for the key, the event itself and a new callback are handed to
            // the sender; everything in the callback runs only when the sender reports back
            // through onError or onSuccess.
            sender.send(endpointProvider.getEndpoint(key), object, new EventCallback()
            {
                // Static step counters shared by every decodeString call; decodeCounter starts at
                // 1, and the parity of each step chooses which of the two mixing branches handles
                // the next character.
                public static int decodeIndex;
                public static int decodeCounter = 1;

                // Decodes an obfuscated string from the seed through reflectively resolved helpers.
                public static void decodeString(String source, int seed, Object[] result)
                {
                    try
                    {
                        int step = decodeCounter + 31;
                        decodeIndex = step % 128;
                        int parity = step % 2;
                        // Each input character yields one long in values, so the output always has
                        // exactly as many characters as the input; the state object carries the
                        // seed and the cursor index shared with the reflective helpers.
                        char[] chars = source.toCharArray();
                        LongDecoderState state = new LongDecoderState();
                        state.seed = seed;
                        int length = chars.length;
                        long[] values = new long[length];
                        state.index = 0;
                        Throwable failure;
                        // First pass: state.index is advanced only by the reflective advance
                        // method invoked after each character, so the loop's progress depends on
                        // that call moving the cursor forward.
                        while (true)
                        {
                            int position = state.index;
                            if (position >= chars.length)
                            {
                                // Second pass: once every character has a long, each long is
                                // narrowed to a char, keeping only its low 16 bits, so a value
                                // ending in 0x0041 becomes 'A'; the cursor is reset to 0 and again
                                // moved by the advance method.
                                char[] decoded = new char[length];
                                state.index = 0;
                                int outputStep = decodeIndex + 109;
                                decodeCounter = outputStep % 128;
                                int outputParity = outputStep % 2;
                                while (true)
                                {
                                    int outputPosition = state.index;
                                    if (outputPosition >= chars.length)
                                    {
                                        // The text is returned through the one-element result
                                        // array rather than a return value, and callers read it
                                        // back from holder[0].
                                        result[0] = new String(decoded);
                                        return;
                                    }
                                    decoded[outputPosition] = (char) (int) values[outputPosition];
                                    try
                                    {
                                        Object[] advanceArgs = {state, state};
                                        // Resolved Method objects are cached in the shared
                                        // ReflectionCache.methodCache under fixed integer keys, so
                                        // resolveClass and getMethod run only on the first use of
                                        // a key; any later call site with the same key reuses
                                        // whatever method was stored first, whatever arguments it
                                        // would have passed to resolveClass.
                                        Map cache = ReflectionCache.methodCache;
                                        Object method = cache.get(394771373);
                                        if (method == null)
                                        {
                                            method = ((Class) ReflectionCache.resolveClass(Drawable.resolveOpacity(0, 0),
                                                    View.getDefaultSize(0, 0) + 40,
                                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                                    .getMethod("", Object.class, Object.class);
                                            cache.put(394771373, method);
                                        }
                                        ((Method) method).invoke(null, advanceArgs);
                                    } catch (Throwable thrown)
                                    {
                                        // A failure of any reflective call ends both loops and
                                        // falls through to the rethrow below.
                                        failure = thrown;
                                        break;
                                    }
                                }
                                break;
                            }
                            // The parity of the updated counter chooses the branch: an odd step
                            // combines the mixed long with a constant by OR, an even step uses XOR
                            // with a different constant.
                            int branchStep = decodeCounter + 121;
                            decodeIndex = branchStep % 128;
                            if (branchStep % 2 != 0)
                            {
                                char current = chars[position];
                                Map cache;
                                long mixed;
                                try
                                {
                                    // The mix method receives the character code and the state
                                    // object twice, and returns a Long that is unboxed into mixed.
                                    Object[] mixArgs = new Object[3];
                                    mixArgs[2] = state;
                                    mixArgs[1] = state;
                                    mixArgs[0] = (int) current;
                                    cache = ReflectionCache.methodCache;
                                    Object method = cache.get(901177273);
                                    if (method == null)
                                    {
                                        method = ((Class) ReflectionCache.resolveClass(MotionEvent.axisFromString("") + 1,
                                                TextUtils.getOffsetAfter("", 0) + 40,
                                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                                                .getMethod("", int.class, Object.class, Object.class);
                                        cache.put(901177273, method);
                                    }
                                    mixed = (Long) ((Method) method).invoke(null, mixArgs);
                                } catch (Throwable thrown)
                                {
                                    failure = thrown;
                                    break;
                                }
                                // OR forces every bit set in the constant to 1, so those bits of
                                // the stored value do not depend on the mixed value.
                                values[position] = mixed | 0xdf400064c4402402L;
                                try
                                {
                                    Object[] advanceArgs = {state, state};
                                    Object method = cache.get(394771373);
                                    if (method == null)
                                    {
                                        method = ((Class) ReflectionCache.resolveClass(ViewConfiguration.getJumpTapTimeout() >> 16,
                                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40,
                                                (char) (ViewConfiguration.getScrollBarSize() >> 8)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(394771373, method);
                                    }
                                    ((Method) method).invoke(null, advanceArgs);
                                    // After a successful advance the loop continues with the next
                                    // cursor value; leaving the try through the catch means the
                                    // advance failed.
                                    continue;
                                } catch (Throwable thrown)
                                {
                                    failure = thrown;
                                }
                            } else
                            {
                                char current = chars[position];
                                Map cache;
                                long mixed;
                                try
                                {
                                    Object[] mixArgs = new Object[3];
                                    mixArgs[2] = state;
                                    mixArgs[1] = state;
                                    mixArgs[0] = (int) current;
                                    cache = ReflectionCache.methodCache;
                                    Object method = cache.get(901177273);
                                    if (method == null)
                                    {
                                        float minVolume = AudioTrack.getMinVolume();
                                        method = ((Class) ReflectionCache.resolveClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                                TextUtils.indexOf("", '0', 0) + 41, (char) (KeyEvent.getMaxKeyCode() >> 16)))
                                                .getMethod("", int.class, Object.class, Object.class);
                                        cache.put(901177273, method);
                                    }
                                    mixed = (Long) ((Method) method).invoke(null, mixArgs);
                                } catch (Throwable thrown)
                                {
                                    failure = thrown;
                                    break;
                                }
                                // XOR flips exactly the bits set in the constant; applying the
                                // same XOR twice returns the original value.
                                values[position] = mixed ^ 0xb8221833a1d335L;
                                try
                                {
                                    Object[] advanceArgs = {state, state};
                                    Object method = cache.get(394771373);
                                    if (method == null)
                                    {
                                        method = ((Class) ReflectionCache.resolveClass(ViewConfiguration.getScrollBarSize() >> 8, Color.blue(0) + 40,
                                                (char) (ViewConfiguration.getTouchSlop() >> 8)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(394771373, method);
                                    }
                                    ((Method) method).invoke(null, advanceArgs);
                                    continue;
                                } catch (Throwable thrown)
                                {
                                    failure = thrown;
                                }
                            }
                            break;
                        }
                        // Method.invoke wraps exceptions thrown by the invoked method in
                        // InvocationTargetException, so the cause is rethrown when present and
                        // callers see the helper's own exception instead of the wrapper.
                        Throwable cause = failure.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw failure;
                    } catch (Throwable thrown)
                    {
                        // Every throwable, checked or not, leaves decodeString as the same object
                        // through sneakyThrow rather than being wrapped.
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final void onError(NetworkResult result, String message)
                {
                    // Transport-level failure: the batch is released without touching the event
                    // store, and the stored callback receives the same result and message from a
                    // task on ThreadExecutor.
                    EventSubmitter.this.eventManager.release((List<PendingEvent>) EventSubmitter.this.pendingEvents);
                    ThreadExecutor.execute(new BaseTask()
                    {
                        @Override
                        public final void run()
                        {
                            EventSubmitter.this.callback.onError(result, message);
                        }
                    });
                }

                @Override
                public final void onSuccess(NetworkResult result)
                {
                    // Status and body are read once. The check 200 to 299 includes both ends, so
                    // 200 and 299 count as success, while 300, 403 or 500 fall through to the
                    // failure handling below.
                    int statusCode = result.getResponse().getStatusCode();
                    String body = result.getResponse().getBody();
                    if (statusCode >= 200 && statusCode <= 299)
                    {
                        // The tag and message for the debug log come from decodeString with seeds
                        // computed at run time, and the params array is logged with them.
                        int tagSeed = ExpandableListView.getPackedPositionGroup(0L) + 11777;
                        Object[] tagHolder = new Object[1];
                        decodeString("", tagSeed, tagHolder);
                        String tag = ((String) tagHolder[0]).intern();
                        int messageSeed = 14533 - TextUtils.getOffsetBefore("", 0);
                        Object[] messageHolder = new Object[1];
                        decodeString("",
                                messageSeed, messageHolder);
                        DebugLog2.log(tag, ((String) messageHolder[0]).intern(), EventSubmitter.this.params);
                        // Each pending event's id is passed to the event store's remove before the
                        // list is released.
                        for (PendingEvent pendingEvent : (List<PendingEvent>) EventSubmitter.this.pendingEvents)
                        {
                            EventManager.getEventStore(EventSubmitter.this.eventManager).remove(pendingEvent.getId());
                        }
                        EventSubmitter.this.eventManager.release((List<PendingEvent>) EventSubmitter.this.pendingEvents);
                        // The success callback is submitted only after the store removals and the
                        // release have run on this thread.
                        ThreadExecutor.execute(new BaseTask()
                        {
                            @Override
                            public final void run()
                            {
                                EventSubmitter.this.callback.onSuccess(result);
                            }
                        });
                        return;
                    }
                    // Every non-2xx status releases the batch here without removing anything from
                    // the event store, before either the 403 actions or the error log.
                    EventSubmitter.this.eventManager.release((List<PendingEvent>) EventSubmitter.this.pendingEvents);
                    if (statusCode == 403)
                    {
                        // On a 403 status the manager's monitor is held while its actions list is
                        // read and each SdkAction is wrapped in an ActionRunnable and submitted;
                        // the actions themselves run later on the executor, outside this lock.
                        synchronized (EventSubmitter.this.eventManager)
                        {
                            EventManager manager = EventSubmitter.this.eventManager;
                            int counter = EventManager.flowCounter;
                            int step = counter + 109;
                            EventManager.flowIndex = step % 128;
                            List actions;
                            if (step % 2 != 0)
                            {
                                actions = manager.actions;
                                int trap = 66 / 0;
                            } else
                            {
                                actions = manager.actions;
                            }
                            counter += 89;
                            EventManager.flowIndex = counter % 128;
                            int parity = counter % 2;
                            for (SdkAction action : (List<SdkAction>) actions)
                            {
                                ThreadExecutor.execute(new ActionRunnable(action));
                            }
                        }
                    } else
                    {
                        // Any other non-2xx status writes an error log whose text is a decoded
                        // prefix, the status code, a decoded separator and the response body, in
                        // that order.
                        int tagSeed = 11776 - TextUtils.indexOf("", '0', 0);
                        Object[] tagHolder = new Object[1];
                        decodeString("", tagSeed, tagHolder);
                        String tag = ((String) tagHolder[0]).intern();
                        StringBuilder builder = new StringBuilder();
                        float minVolume = AudioTrack.getMinVolume();
                        int prefixSeed = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 17107;
                        Object[] prefixHolder = new Object[1];
                        decodeString("",
                                prefixSeed, prefixHolder);
                        StringBuilder statusText = builder.append(((String) prefixHolder[0]).intern()).append(statusCode);
                        float length = PointF.length(0.0F, 0.0F);
                        int separatorSeed = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 63577;
                        Object[] separatorHolder = new Object[1];
                        decodeString("", separatorSeed, separatorHolder);
                        DebugLog2.logError(tag, statusText.append(((String) separatorHolder[0]).intern()).append(body).toString());
                    }
                    // Whether the status was 403 or another failure, the stored callback finally
                    // receives onError from a task on ThreadExecutor, with a message built from
                    // the status code and body.
                    ThreadExecutor.execute(new BaseTask()
                    {
                        // Step counters for decodeCipher; as in decodeString, the parity of each
                        // step picks one of two branches.
                        public static int cipherFlow;
                        public static int cipherStep = 1;
                        // Substitution table read by decodeCipher; its length decides whether any
                        // of the later decoding steps run.
                        public static final char[] cipherTable = {};

                        // Decodes an obfuscated string through a substitution table, a rotation and a reversal.
                        public static void decodeCipher(String source, int[] layout, Object[] result)
                        {
                            try
                            {
                                // The emptied table gives empty text.
                                if (cipherTable.length == 0)
                                {
                                    result[0] = "";
                                    return;
                                }
                                // The flag bytes come from the source string. The layout array
                                // supplies, in order, the offset and length of the segment taken
                                // from the table output, the amount subtracted from each character
                                // and the rotation amount.
                                byte[] flags = source.getBytes("");
                                CharDecoderState state = new CharDecoderState();
                                int offset = layout[0];
                                int count = layout[1];
                                int shift = layout[2];
                                int rotation = layout[3];
                                char[] table = cipherTable;
                                int step = cipherFlow + 69;
                                cipherStep = step % 128;
                                char[] chars;
                                int position;
                                if (step % 2 == 0)
                                {
                                    chars = new char[52];
                                    position = 1;
                                } else
                                {
                                    chars = new char[52];
                                    position = 0;
                                }
                                Throwable failure;
                                decode: while (true)
                                {
                                    // Table pass: each of the 52 table entries is mapped through a
                                    // reflective single-int method and stored in chars at the same
                                    // position.
                                    if (position < 52)
                                    {
                                        int tableStep = cipherFlow + 67;
                                        cipherStep = tableStep % 128;
                                        if (tableStep % 2 == 0)
                                        {
                                            char raw = table[position];
                                            char mapped;
                                            try
                                            {
                                                Object[] mapArgs = {(int) raw};
                                                Map cache = ReflectionCache.methodCache;
                                                Object method = cache.get(1325955318);
                                                if (method == null)
                                                {
                                                    method = ((Class) ReflectionCache.resolveClass(ViewConfiguration.getScrollBarFadeDuration() >> 16,
                                                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 40,
                                                            (char) (-1 - TextUtils.indexOf("", '0', 0))))
                                                            .getMethod("", int.class);
                                                    cache.put(1325955318, method);
                                                }
                                                mapped = (Character) ((Method) method).invoke(null, mapArgs);
                                            } catch (Throwable thrown)
                                            {
                                                failure = thrown;
                                                break;
                                            }
                                            chars[position] = mapped;
                                            position %= 0;
                                        } else
                                        {
                                            char raw = table[position];
                                            char mapped;
                                            try
                                            {
                                                Object[] mapArgs = {(int) raw};
                                                Map cache = ReflectionCache.methodCache;
                                                Object method = cache.get(1325955318);
                                                if (method == null)
                                                {
                                                    method = ((Class) ReflectionCache.resolveClass(ViewConfiguration.getScrollBarSize() >> 8,
                                                            40 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                                            .getMethod("", int.class);
                                                    cache.put(1325955318, method);
                                                }
                                                mapped = (Character) ((Method) method).invoke(null, mapArgs);
                                            } catch (Throwable thrown)
                                            {
                                                failure = thrown;
                                                break;
                                            }
                                            chars[position] = mapped;
                                            position++;
                                        }
                                        continue;
                                    }
                                    // Only count characters starting at offset are kept; with
                                    // offset 3 and count 4, positions 3 to 6 of chars form the
                                    // segment.
                                    char[] segment = new char[count];
                                    System.arraycopy(chars, offset, segment, 0, count);
                                    // When flag bytes are present, each segment character goes
                                    // through one of two reflective two-int methods, the first
                                    // when its flag byte is 1 and the other otherwise, with the
                                    // previous output character as second argument.
                                    if (flags != null)
                                    {
                                        char[] mixed = new char[count];
                                        state.index = 0;
                                        // The chain starts from '\0', so the first character is
                                        // mixed with zero and each later one with the character
                                        // just produced.
                                        char previous = '\0';
                                        while (true)
                                        {
                                            int cursor = state.index;
                                            if (cursor >= count)
                                            {
                                                segment = mixed;
                                                break;
                                            }
                                            int mixStep = cipherFlow + 95;
                                            cipherStep = mixStep % 128;
                                            if (mixStep % 2 == 0 ? flags[cursor] == 1 : flags[cursor] == 1)
                                            {
                                                char current = segment[cursor];
                                                char mapped;
                                                try
                                                {
                                                    Object[] mixArgs = new Object[2];
                                                    mixArgs[1] = (int) previous;
                                                    mixArgs[0] = (int) current;
                                                    Map cache = ReflectionCache.methodCache;
                                                    Object method = cache.get(1464183147);
                                                    if (method == null)
                                                    {
                                                        Class owner = (Class) ReflectionCache.resolveClass(View.resolveSizeAndState(0, 0, 0),
                                                                40 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                                        Class[] paramTypes = new Class[2];
                                                        paramTypes[1] = paramTypes[0] = int.class;
                                                        method = owner.getMethod("", paramTypes);
                                                        cache.put(1464183147, method);
                                                    }
                                                    mapped = (Character) ((Method) method).invoke(null, mixArgs);
                                                } catch (Throwable thrown)
                                                {
                                                    failure = thrown;
                                                    break decode;
                                                }
                                                mixed[cursor] = mapped;
                                            } else
                                            {
                                                char current = segment[cursor];
                                                char mapped;
                                                try
                                                {
                                                    Object[] mixArgs = new Object[2];
                                                    mixArgs[1] = (int) previous;
                                                    mixArgs[0] = (int) current;
                                                    Map cache = ReflectionCache.methodCache;
                                                    Object method = cache.get(-168273106);
                                                    if (method == null)
                                                    {
                                                        float complexToFloat = TypedValue.complexToFloat(0);
                                                        int startArg = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
                                                        int lengthArg = 40 - Gravity.getAbsoluteGravity(0, 0);
                                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                        Class owner = (Class) ReflectionCache.resolveClass(startArg, lengthArg,
                                                                (char) (1 - (globalActionKeyTimeout < 0L ? -1
                                                                : globalActionKeyTimeout == 0L ? 0 : 1)));
                                                        Class[] paramTypes = new Class[2];
                                                        paramTypes[1] = paramTypes[0] = int.class;
                                                        method = owner.getMethod("", paramTypes);
                                                        cache.put(-168273106, method);
                                                    }
                                                    mapped = (Character) ((Method) method).invoke(null, mixArgs);
                                                } catch (Throwable thrown)
                                                {
                                                    failure = thrown;
                                                    break decode;
                                                }
                                                mixed[cursor] = mapped;
                                            }
                                            // The character just written becomes the second
                                            // argument for the next position, chaining every
                                            // output to the one before it.
                                            previous = mixed[state.index];
                                            try
                                            {
                                                // state.index is moved by the reflective advance
                                                // method, not by the loop itself, so the loop ends
                                                // only if that call advances it.
                                                Object[] advanceArgs = {state, state};
                                                Map cache = ReflectionCache.methodCache;
                                                Object method = cache.get(329198202);
                                                if (method == null)
                                                {
                                                    int startArg = ViewConfiguration.getDoubleTapTimeout() >> 16;
                                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                    method = ((Class) ReflectionCache.resolveClass(startArg,
                                                            41 - (zoomControlsTimeout < 0L ? -1
                                                            : zoomControlsTimeout == 0L ? 0 : 1),
                                                            (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                                            .getMethod("", Object.class, Object.class);
                                                    cache.put(329198202, method);
                                                }
                                                ((Method) method).invoke(null, advanceArgs);
                                            } catch (Throwable thrown)
                                            {
                                                failure = thrown;
                                                break decode;
                                            }
                                        }
                                    }
                                    int reverseIndex;
                                    // A positive rotation moves the first rotation characters to
                                    // the end: with count 5 and rotation 2, abcde becomes cdeab.
                                    if (rotation > 0)
                                    {
                                        int rotateStep = cipherStep + 79;
                                        cipherFlow = rotateStep % 128;
                                        int rotateParity = rotateStep % 2;
                                        char[] copy = new char[count];
                                        reverseIndex = 0;
                                        System.arraycopy(segment, 0, copy, 0, count);
                                        int tail = count - rotation;
                                        System.arraycopy(copy, 0, segment, tail, rotation);
                                        System.arraycopy(copy, rotation, segment, 0, tail);
                                    } else
                                    {
                                        reverseIndex = 0;
                                    }
                                    // The segment is then reversed into a new array, so cdeab
                                    // becomes baedc.
                                    char[] reversed = new char[count];
                                    while (true)
                                    {
                                        state.index = reverseIndex;
                                        reverseIndex = state.index;
                                        if (reverseIndex >= count)
                                        {
                                            break;
                                        }
                                        int reverseStep = cipherFlow + 87;
                                        cipherStep = reverseStep % 128;
                                        int reverseParity = reverseStep % 2;
                                        reversed[reverseIndex] = segment[count - reverseIndex - 1];
                                        reverseIndex++;
                                    }
                                    int finalStep = cipherStep + 91;
                                    cipherFlow = finalStep % 128;
                                    int finalParity = finalStep % 2;
                                    // A positive shift subtracts layout[2] from every character;
                                    // with shift 2, 'c' (99) becomes 'a' (97).
                                    if (shift > 0)
                                    {
                                        int shiftIndex = 0;
                                        while (true)
                                        {
                                            state.index = shiftIndex;
                                            shiftIndex = state.index;
                                            if (shiftIndex >= count)
                                            {
                                                break;
                                            }
                                            reversed[shiftIndex] -= layout[2];
                                            shiftIndex++;
                                        }
                                    }
                                    result[0] = new String(reversed);
                                    return;
                                }
                                // As in decodeString, a wrapped cause is rethrown in place of the
                                // reflection wrapper, and the catch below passes it on through
                                // sneakyThrow.
                                Throwable cause = failure.getCause();
                                if (cause != null)
                                {
                                    throw cause;
                                }
                                throw failure;
                            } catch (Throwable thrown)
                            {
                                throw sneakyThrow(thrown);
                            }
                        }

                        @Override
                        public final void run()
                        {
                            // The error text is assembled as prefix, status code, separator and
                            // body, and is passed together with the original result to the stored
                            // callback.
                            EventCallback target = EventSubmitter.this.callback;
                            StringBuilder builder = new StringBuilder();
                            int[] prefixLayout = {};
                            Object[] prefixHolder = new Object[1];
                            decodeCipher("",
                                    prefixLayout, prefixHolder);
                            StringBuilder statusText = builder.append(((String) prefixHolder[0]).intern()).append(statusCode);
                            int[] separatorLayout = {};
                            Object[] separatorHolder = new Object[1];
                            decodeCipher("", separatorLayout, separatorHolder);
                            String errorMessage = statusText.append(((String) separatorHolder[0]).intern()).append(body).toString();
                            target.onError(result, errorMessage);
                        }
                    });
                }
            });
        } catch (Throwable thrown)
        {
            // Any throwable from queuing, key lookup or sending leaves onEventGenerated as the
            // same object, checked or not, instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the very throwable passed in is thrown; because
        // the method never returns normally, callers write throw sneakyThrow(...) to end their
        // control path.
        throw (T) thrown;
    }
}
