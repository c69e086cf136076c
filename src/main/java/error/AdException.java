/*
 * Lets an ErrorInfo travel as an exception; the message is its toString().
 */
package error;

import core.ErrorInfo;

public final class AdException extends Exception {
    public final ErrorInfo errorInfo;

    public AdException(ErrorInfo errorInfo) {
        super(errorInfo.toString());
        this.errorInfo = errorInfo;
    }
}
