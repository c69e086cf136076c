package com.ironsource.adqualitysdk.sdk;

/** Why the SDK's init failed. */
public enum ISAdQualityInitError {
    ILLEGAL_APP_KEY
}
