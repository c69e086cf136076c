package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of ReportTask.decode and the key header it reads. */
public final class StringDecoder {
    public int index;
    public int position;

    // Puts the four 16-bit parts of the key in front of the text.
    public static char[] prepare(long key, char[] text, int length) {
        char[] out = new char[4 + text.length];
        for (int i = 0; i < 4; i++) {
            out[i] = (char) (key >>> (16 * i));
        }
        System.arraycopy(text, 0, out, 4, text.length);
        return out;
    }
}
