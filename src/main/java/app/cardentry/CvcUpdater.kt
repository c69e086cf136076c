/*
 * Returns a copy of the form state with a new CVC; null stays null.
 */
package app.cardentry

class CvcUpdater(val cvc: String) : (TopUpAddCreditCardState?) -> TopUpAddCreditCardState? {
    override fun invoke(p1: TopUpAddCreditCardState?): TopUpAddCreditCardState? {
        return p1?.copy(cvc = cvc)
    }

}
