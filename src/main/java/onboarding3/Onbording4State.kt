/*
 * Screen state, where isClickedNext signals that a permission request is waiting to be launched.
 */
package onboarding3

data class Onbording4State(
    val isClickedNext: Boolean = false
)
