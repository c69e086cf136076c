/*
 * Lets a Processor act as a ListResolver by routing each list through Processor.dispatch instead
 * of a direct call, and returns the Pair that dispatch produces.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Pair;

import java.util.List;

public final class ResolverAdapter implements Processor.ListResolver {

    public Processor pipeline;

    @Override
    public final Object resolve(List list) {
        try {
            int counter = Processor.state + 87;
            Processor.lastState = counter % 128;
            int parity = counter % 2;
            // dispatch receives its operands packed in an array, with the pipeline first and the
            // list second.
            Object[] args = new Object[2];
            Processor pipeline = this.pipeline;
            args[0] = pipeline;
            args[1] = list;
            Pair pair;
            if (parity == 0) {
                // The last argument is the pipeline's identity hash, obtained by reflection on
                // System.identityHashCode; any reflection failure lands in the catch below.
                pair = (Pair) Processor.dispatch(args, -766951186, 766951191,
                        (Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, pipeline));
                int trap = 56 / 0;
            } else {
                pair = (Pair) Processor.dispatch(args, -766951186, 766951191,
                        (Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, pipeline));
            }
            int next = Processor.lastState + 35;
            Processor.state = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return pair;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged and unwrapped, and rethrow's
            // return type only lets this line be written as a throw.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked generic cast lets a checked throwable escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
