package app.amount

/**
 * A prize in yen as the result screens show it: its number ("3万" from 10,000 on whole ten-thousands,
 * else "1,000") and its unit ("円"); toString gives both together.
 */
@JvmInline
value class Amount(val amount: Int) {
    fun displayValue(): String = if (amount >= 10000 && amount % 10000 == 0) "${amount / 10000}万" else "%,d".format(amount)

    fun suffixText(): String = "円"

    override fun toString(): String = displayValue() + suffixText()
}
