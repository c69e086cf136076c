/*
 * Holds state for one layout, starting dirty with no layout direction, and converts Dp dimensions
 * to whole pixels with its density.
 */
package app.graphics

import java.util.ArrayList
import java.util.LinkedHashSet
import layout.LayoutState
import units.Constraints
import units.Density
import units.Dp
import units.LayoutDirection

class MeasureCache(val density: Density) : LayoutState() {

    var layoutDirection: LayoutDirection? = null

    var constraints: Long = Constraints.create(0, 0, 15)

    val entries = ArrayList<Any?>()

    var dirty: Boolean = true

    val ids = LinkedHashSet<Any?>()

    override fun convertDimension(value: Any): Int {
        // A non-Dp value fails the cast with ClassCastException.
        return this.density.roundToPx((value as Dp).value)
    }
}
