package config;

import report.SdkErrorReporter;

/**
 * The SDK configuration shared by the SDK's parts.
 */
public class SdkConfig {

    public static final SdkConfig instance = new SdkConfig();

    /**
     * Where SDK errors are reported; repointed by each parsed ad response.
     */
    public SdkErrorReporter errorReporter;
}
