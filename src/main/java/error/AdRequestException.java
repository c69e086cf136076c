package error;

/**
 * Thrown when a response cannot serve the request it answers, e.g. code 605 for a response that
 * lacks what its ad kind needs.
 */
public class AdRequestException extends Exception {

    public final int code;

    public AdRequestException(int code, String message) {
        super(message);
        this.code = code;
    }
}
