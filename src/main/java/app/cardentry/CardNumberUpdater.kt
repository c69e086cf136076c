/*
 * Returns a copy of the form state with a new card number; null stays null.
 */
package app.cardentry

class CardNumberUpdater(val cardNumber: String) : (TopUpAddCreditCardState?) -> TopUpAddCreditCardState? {
    override fun invoke(p1: TopUpAddCreditCardState?): TopUpAddCreditCardState? {
        return p1?.copy(cardNumber = cardNumber)
    }

}
