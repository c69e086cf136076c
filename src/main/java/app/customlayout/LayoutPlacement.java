/*
 * Places one LayoutElement on the layout. It gives the element a box (left, top, width, height), a
 * zOrder for stacking, an optional LayoutCondition and an int duration. All values are stored as
 * passed, with no range, overlap or sign checks.
 */
package app.customlayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutPlacement {

    @NonNull
    public final LayoutElement element;

    public final int left;

    public final int top;

    public final int width;

    public final int height;

    public final int zOrder;

    /**
     * Null means no condition object is attached to this placement.
     */
    @Nullable
    public final LayoutCondition condition;

    @Nullable
    public final int duration;

    public LayoutPlacement(
            @NonNull LayoutElement element,
            int left, int top, int width, int height,
            int zOrder,
            @Nullable LayoutCondition condition, @Nullable int duration) {
        this.element = element;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
        this.condition = condition;
        this.duration = duration;
    }
}
