/*
 * Wraps a no-argument callback in a class that forwards each invoke call to it.
 */
package app.navigation

class InvokeCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
