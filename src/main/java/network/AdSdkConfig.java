package network;

import config.SdkConfig;

/**
 * The SDK configuration seen by the network requests.
 */
public final class AdSdkConfig {

    public static SdkConfig sdkConfig;
}
