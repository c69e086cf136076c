/*
 * A Function0 that hands invoke to the wrapped action through Kotlin interface delegation, adding
 * nothing of its own.
 */
package app.lottery

import kotlin.jvm.functions.Function0

class InvokeAction(
    private val action: Function0<Unit>
) : Function0<Unit> by action
