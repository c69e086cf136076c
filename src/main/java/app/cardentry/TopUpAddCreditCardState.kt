/*
 * Holds the card form values; isValid is computed when the object is built, so each copy works it
 * out again.
 */
package app.cardentry

data class TopUpAddCreditCardState(
    val cardNumber: String,
    val expire: String,
    val cvc: String,
) {
    val isValid: Boolean = run {
        // Only digits count, so "1234 5678 9012 3456" gives 16 and passes.
        val cardLen = cardNumber.filter { it.isDigit() }.length
        val isCard = cardLen in 14..16
        // Only the length is checked, not whether the month or year is real.
        val isExpire = expire.length == 5
        val isCvc = cvc.length >= 3
        isCard && isExpire && isCvc
    }
}
