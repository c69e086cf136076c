// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String parameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(
            String vendorKey, URL resourceUrl, String parameters) {
        return new VerificationScriptResource(vendorKey, resourceUrl, parameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        return new VerificationScriptResource(null, resourceUrl, null);
    }
}
