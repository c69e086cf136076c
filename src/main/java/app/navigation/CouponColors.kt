/*
 * Names the item list's colours by role; each value comes from Colors, so a palette change reaches
 * this list too.
 */
package app.navigation

/** The item list's colours, from the app's palette. */
object CouponColors {
    object Background {
        val screen = Colors.SurfaceColors.surfaceLow
        val surface = Colors.white
    }

    object Content {
        val secondaryContainer = Colors.SecondaryColors.secondaryContainer
        val secondary = Colors.SecondaryColors.onSecondaryContainer
        val onSecondary = Colors.SecondaryColors.secondary
        val tertiary = Colors.SecondaryColors.tertiary
    }
}
