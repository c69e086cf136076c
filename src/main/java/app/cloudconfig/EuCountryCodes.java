/*
 * Holds the list read from EU_COUNTRY_CODES, kept as given; toJson copies it before output.
 */
package app.cloudconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class EuCountryCodes {

    @NonNull
    public final ArrayList<String> codes;

    public EuCountryCodes(@Nullable final ArrayList<String> codes) {
        this.codes = codes;
    }
}
