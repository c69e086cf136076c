package storage;

import java.util.regex.Pattern;

/** Keys of stored resources: lower-case letters, digits and dashes. */
public final class StorageKeys {
    public static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9-]+");

    private StorageKeys() {
    }
}
