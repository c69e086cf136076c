package com.ironsource.adqualitysdk.sdk.ads;

/** The request a web bridge is loaded with. */
public class BridgeRequest {
}
