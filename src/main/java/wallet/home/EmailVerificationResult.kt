/*
 * Four outcomes of the email check; LoginRequiredResult and RetryResult are also HomeAction
 * values.
 */
package wallet.home

sealed class EmailVerificationResult {
    data object Verified : EmailVerificationResult()
    object LoginRequiredResult : EmailVerificationResult(), HomeAction
    object RetryResult : EmailVerificationResult(), HomeAction
    data object Error : EmailVerificationResult()
}
