/*
 * One OMID verification entry: the script's URL, its vendor key and its verification parameters,
 * stored as given.
 */
package omidinfo;

public final class VerificationResource {
    public final String url;
    public final String vendorKey;
    public final String verificationParameters;

    public VerificationResource(String url, String vendorKey, String verificationParameters) {
        this.url = url;
        this.vendorKey = vendorKey;
        this.verificationParameters = verificationParameters;
    }
}
