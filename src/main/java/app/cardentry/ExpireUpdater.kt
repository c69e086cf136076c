/*
 * Returns a copy of the form state with a new expiry; null stays null.
 */
package app.cardentry

class ExpireUpdater(val expire: String) : (TopUpAddCreditCardState?) -> TopUpAddCreditCardState? {
    override fun invoke(p1: TopUpAddCreditCardState?): TopUpAddCreditCardState? {
        return p1?.copy(expire = expire)
    }

}
