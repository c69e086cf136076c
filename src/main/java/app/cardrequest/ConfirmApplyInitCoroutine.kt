/*
 * Invoking it suspends on the owner view model's getPersonalInfo and returns once that call does.
 */
package app.cardrequest

import kotlinx.coroutines.CoroutineScope

class ConfirmApplyInitCoroutine(
    private val owner: ConfirmApplyViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.getPersonalInfo()
    }
}
