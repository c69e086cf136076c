package report;

/**
 * Reports SDK errors to the url the ad server names.
 */
public class SdkErrorReporter {

    public final String url;

    public SdkErrorReporter(String url) {
        this.url = url;
    }
}
