/*
 * Abstract message port type with an empty nested callback base class.
 */
package drataren;

public abstract class WebMessagePort {

    public static abstract class PortCallback {
    }
}
