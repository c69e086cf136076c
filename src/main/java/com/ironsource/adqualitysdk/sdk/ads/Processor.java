/*
 * Turns a list of key/value entries into an ordered map wrapped as a SuccessResult, or into a
 * FailureResult naming the first element that is not an Entry. Both process and dispatch route to
 * evaluate, and dispatch also pairs the list's size with the result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Turns a list of entries into a {@link Result}. */
public final class Processor {
    public static int flowState;
    public static int flowStep = 1;
    public static int state;
    public static int lastState = 1;

    public interface ListResolver {
        Object resolve(List list);
    }

    public Result evaluate(List<Entry> list) {
        // A LinkedHashMap keeps the list order; a repeated key keeps its first position but takes
        // the last value.
        Map<String, Object> values = new LinkedHashMap<>();
        for (Object item : list) {
            // Each element is checked because a raw list can carry anything despite the generic
            // type; for example, [Entry a, 7] returns a FailureResult with reason "7", and the
            // values collected so far are dropped.
            if (!(item instanceof Entry)) {
                return new FailureResult(String.valueOf(item));
            }
            Entry entry = (Entry) item;
            values.put(entry.key, entry.value);
        }
        return new SuccessResult(values);
    }

    public Object process(List list) {
        return evaluate(list);
    }

    public Result fail(String reason) {
        throw new IllegalStateException(reason);
    }

    // Operation 5: the size of the list in args[1] with what args[0] makes of it.
    public static Object dispatch(Object[] args, int first, int second, Integer third) {
        // The operation is the sum of first and second, and third is ignored, so (2,3) and (5,0)
        // both select this branch.
        if (first + second == 5) {
            List list = (List) args[1];
            return new Pair<>(list.size(), ((Processor) args[0]).evaluate(list));
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
