package com.ironsource.adqualitysdk.sdk.ads;

/** The SDK state handed to a {@link DualEventDispatcher}. */
public final class SdkContext {
}
