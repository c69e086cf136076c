package com.ironsource.adqualitysdk.sdk.ads;

/** The call context handed to the SDK's functions. */
public final class InvocationContext {
}
