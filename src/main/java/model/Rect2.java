/*
 * Four double edges stored as given; nothing checks that left is at most right or top at most
 * bottom.
 */
package model;

public final class Rect2 {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Rect2(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
