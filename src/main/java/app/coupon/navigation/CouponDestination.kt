package app.coupon.navigation

import app.navigation.ActionMarker

/** Where the game's item list leads: back to the screen that opened it. */
sealed class CouponDestination : ActionMarker {
    data object Back : CouponDestination()
}
