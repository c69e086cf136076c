/*
 * Holds the label and enabled flag for one action button.
 */
package vo

data class ActionButtonModel(
    val text: String,
    val isEnable: Boolean,
)
