/*
 * Holds the top-up input screen's values and, once at construction, works out whether the entered
 * amount fits topUpRange and which range message to show.
 */
package topup


data class TopUpCreditCardInputState(
    val balance: Int,
    val inputAmount: Int,
    val cardInfoText: String,
    val topUpCreditCardInputDialog: TopUpStep?,
    val currentBottomSheetType: CardSelection,
    val topUpRange: IntRange,
) {
    val presetAmounts = listOf(1000, 5000, 10000)
    val isInputWithinRange: Boolean
    /**
     * Example with 1000..50000: 500 gives the 1,000-or-more message, 60000 gives the
     * 50,000-or-less one, and 0 gives null even though isInputWithinRange is false.
     */
    val rangeErrorMessage: String?

    init {
        val min = topUpRange.first
        val max = topUpRange.last
        isInputWithinRange = inputAmount in min..max
        // No message while nothing has been entered yet
        rangeErrorMessage = if (inputAmount == 0 || inputAmount in min..max) {
            null
        } else {
            if (inputAmount < min) {
                "${"%,d".format(min)}円以上の金額を入力してください。"
            } else if (inputAmount > max) {
                "${"%,d".format(max)}円以下の金額を入力してください。"
            } else null
        }
    }
}
