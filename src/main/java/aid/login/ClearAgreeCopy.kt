/*
 * Copies the state with the agreement overlay flag off; null passes through.
 */
package aid.login

import aid.AidLoginState

object ClearAgreeCopy : (AidLoginState?) -> AidLoginState? {
    override fun invoke(state: AidLoginState?) = state?.copy(isShowingAidAgreeIrregular = false)
}
