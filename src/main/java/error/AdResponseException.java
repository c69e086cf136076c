package error;

/**
 * Thrown when the ad server's response carries a result other than success; code is the result
 * code given by the server or the markup.
 */
public class AdResponseException extends Exception {

    public final int code;

    public AdResponseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
