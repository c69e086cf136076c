/*
 * Wraps the omsdk partner name after trimming; null or whitespace-only input throws
 * InvalidOmsdkException, so partnerName is never empty, for example " name " is stored as "name".
 */
package app.cloudconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OmsdkConfig {

    @NonNull
    public final String partnerName;

    public OmsdkConfig(@Nullable final String partnerName) throws InvalidOmsdkException {
        if(partnerName == null) {
            throw new InvalidOmsdkException();
        }

        final String n = partnerName.trim();
        if(n.isEmpty()) {
            throw new InvalidOmsdkException();
        }

        this.partnerName = n;
    }

    public static final class InvalidOmsdkException extends Exception {
    }
}
