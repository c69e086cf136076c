package network;

import config.SdkConfig;

/**
 * The SDK configuration seen by the ad logging.
 */
public final class AdLogConfig {

    public static SdkConfig sdkConfig;
}
