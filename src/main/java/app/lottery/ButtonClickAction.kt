/*
 * Wraps a no-argument callback as a Function0 whose invoke forwards straight to it.
 */
package app.lottery

import kotlin.jvm.functions.Function0

class ButtonClickAction(
    private val onClick: Function0<Unit>
) : Function0<Unit> {

    override fun invoke() {
        onClick.invoke()
    }
}
