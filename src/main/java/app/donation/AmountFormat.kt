package app.donation

/** Yen amounts as the donation screens write them: digits grouped by thousands, then the unit. */
fun Int.toAmountString(): String = "%,d".format(this)

fun Int.formatAmount(): String = toAmountString()

fun amountUnitText(): String = localeCurrencyUnit

const val localeCurrencyUnit = "円"
