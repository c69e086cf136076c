/*
 * Function with no parameters that calls the wrapped callback.
 */
package app.card.ui2

class NoArgCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
