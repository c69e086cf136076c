/*
 * Holds one agreement's text, link, and its enabled and checked flags.
 */
package vo

data class AgreementModel(
    val agreementId: String,
    val content: String,
    val linkText: String,
    val linkUri: String,
    val isEnable: Boolean,
    val isChecked: Boolean,
)
