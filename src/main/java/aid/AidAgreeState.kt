/*
 * Agreement state where being agreed simply mirrors the checkbox flag.
 */
package aid

data class AidAgreeState(
    val isAgreeChecked: Boolean = false,
) {
    val isAgreed: Boolean = isAgreeChecked
}
