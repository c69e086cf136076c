package com.elvovia.ad.internal.cache;

import androidx.annotation.NonNull;

import config.SdkConfig;

/** Told when the SDK configuration changes. */
public interface ConfigListener {
    void onConfigChanged(@NonNull SdkConfig config);
}
