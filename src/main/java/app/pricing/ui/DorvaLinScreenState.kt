/*
 * Declares the callbacks a screen receives from its view model; loadingIndicator takes a String
 * and footerText an Int.
 */
package app.pricing.ui

interface DorvaLinScreenState {
    val onConfirm: () -> Unit
    val amountInput: () -> Unit
    val cvsInput: () -> Unit
    val submitButton: () -> Unit
    val errorMessage: () -> Unit
    val loadingIndicator: (String) -> Unit
    val titleText: () -> Unit
    val subtitleText: () -> Unit
    val footerText: (Int) -> Unit
}
