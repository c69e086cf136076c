/*
 * Turns a text into the lowercase hex SHA-256 of its UTF-8 bytes, always 64 characters long, so
 * equal texts give equal keys.
 */
package core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex SHA-256 of a text, used for storage keys. */
public final class Hashing {
    private Hashing() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as its unsigned
                // value; for example, byte -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen; it is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
