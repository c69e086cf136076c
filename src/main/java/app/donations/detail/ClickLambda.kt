/*
 * Wraps a no-argument callback in a class, and invoking it runs that callback.
 */
package app.donations.detail

internal class ClickLambda(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
