package app.compose

/** Where a rewarded ad is shown; [placement] is its placement name in the mediation configuration. */
enum class AdType(val placement: String) {
    Raffles("Raffles"),
    Garnora("Garnora"),
}
