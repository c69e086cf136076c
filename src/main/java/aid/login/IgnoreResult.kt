/*
 * A callback that accepts any value and does nothing with it.
 */
package aid.login

object IgnoreResult : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {}
}
