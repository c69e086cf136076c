/*
 * Sets inputAmount from the text, using 0 for non-numeric or overflowing text; a null state stays
 * null.
 */
package topup

class AmountUpdater(private val amount: String) : (TopUpCreditCardInputState?) -> TopUpCreditCardInputState? {
    override fun invoke(state: TopUpCreditCardInputState?): TopUpCreditCardInputState? {
        return state?.copy(
            inputAmount = amount.toIntOrNull() ?: 0
        )
    }
}
