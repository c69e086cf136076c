/*
 * Copies the state with the agreement overlay flag on; null passes through.
 */
package aid.login

import aid.AidLoginState

object CopyWithAgree : (AidLoginState?) -> AidLoginState? {
    override fun invoke(state: AidLoginState?) = state?.copy(isShowingAidAgreeIrregular = true)
}
