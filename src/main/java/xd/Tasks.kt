package xd

import com.google.android.gms.tasks.Task

/** Play Tasks' SuccessContinuation under its shrunk name: a(result) gives the task that goes on from a result. */
interface a_2 {
    fun a(v: Any?): Any?
}

/** Play Tasks' Task under its shrunk name, with the members the shrunk code calls. */
typealias q_2 = Task<*>

/** isSuccessful. */
fun Task<*>.c(): Boolean = isSuccessful

/** getResult. */
fun Task<*>.b(): Any? = result

/** addOnCompleteListener. */
fun <T> Task<T>.a(listener: (Task<T>) -> Unit): Task<T> = addOnCompleteListener(listener)
