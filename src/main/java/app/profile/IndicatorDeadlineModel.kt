/*
 * Holds a deadline as day, hour and minute, where only minute is required.
 */
package app.profile

data class IndicatorDeadlineModel(
    val day : Int?, val hour : Int?, val minute : Int
)
