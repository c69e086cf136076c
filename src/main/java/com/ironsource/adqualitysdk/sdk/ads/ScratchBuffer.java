package com.ironsource.adqualitysdk.sdk.ads;

/** The (empty) request WebBridgeSetupTask loads its bridge with. */
public final class ScratchBuffer extends BridgeRequest {
}
