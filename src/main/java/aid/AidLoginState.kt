/*
 * Login screen state holding the redirect URL and two flags.
 */
package aid

data class AidLoginState(
    val url: String,
    val isShowingAidAgreeIrregular: Boolean,
    val isCheckedAgree: Boolean,
)
