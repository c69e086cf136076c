package omidinfo;

import java.util.ArrayList;

/** The OMID part of an ad: verification scripts, content URL and impression type. */
public final class OmidInfo {
    public final ArrayList<VerificationResource> verificationResources;
    public final String contentUrl;
    public final int impressionType;

    public OmidInfo(ArrayList<VerificationResource> verificationResources, String contentUrl, int impressionType) {
        this.verificationResources = verificationResources;
        this.contentUrl = contentUrl;
        this.impressionType = impressionType;
    }
}
