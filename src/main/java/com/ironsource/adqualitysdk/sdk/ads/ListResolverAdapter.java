/*
 * Lets a Processor act as a ListResolver by passing each list straight to pipeline.process;
 * pipeline must be set before resolve is called.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

public final class ListResolverAdapter implements Processor.ListResolver {

    public Processor pipeline;

    @Override
    public final Object resolve(List list) {
        return this.pipeline.process(list);
    }
}
