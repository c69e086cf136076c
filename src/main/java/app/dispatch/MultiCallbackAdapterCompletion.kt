package app.dispatch

/**
 * The completion part of the merged callback adapter in MultiCallbackAdapter.kt, which stays out of
 * the build (its other interfaces are library internals): as a task's completion listener it runs
 * [target], an action. [kind] is kept as the callers give it.
 */
class MultiCallbackAdapter(val target: Any?, val kind: Int) : cz.h_2 {
    override fun c(result: xd.q_2) {
        @Suppress("UNCHECKED_CAST")
        val action = target as () -> Unit
        action.invoke()
    }
}
