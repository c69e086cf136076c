package app.profile

/** The time left that a gradient card shows under its bar: days and hours when set, then minutes. */
data class DropdownMenuExpandState(val day: Int?, val hour: Int?, val minute: Int)
