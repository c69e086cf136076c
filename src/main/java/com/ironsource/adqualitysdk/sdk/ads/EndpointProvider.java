package com.ironsource.adqualitysdk.sdk.ads;

/** The URL events of a key are sent to, under the base URL from the init settings. */
public final class EndpointProvider {
    public final String baseUrl;

    public EndpointProvider(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getEndpoint(String key) {
        return baseUrl == null ? null : baseUrl + "/events/" + key;
    }
}
