/*
 * A plain mutable holder with public fields and no methods; callers set its fields directly.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of RequestSender.decodeBlocks. */
public final class BlockCursor {
    public int counter;
    public char current;
    public int index;
    public int position;
    public char previous;
}
