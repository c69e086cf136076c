/*
 * Holds a form state and its callbacks and draws the registration form with them when invoked in
 * composition.
 */
package app.cardentry

import androidx.compose.runtime.Composable

class TopUpCardFormComposable(
    val formState: TopUpAddCreditCardState,
    val callbacks: TopUpCardCallbacks,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        showRegistrationForm(formState, callbacks)
    }
}
