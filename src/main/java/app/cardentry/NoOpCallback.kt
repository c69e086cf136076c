/*
 * Callback that accepts any value, including null, and does nothing.
 */
package app.cardentry

object NoOpCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
