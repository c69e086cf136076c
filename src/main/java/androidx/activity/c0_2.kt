package androidx.activity

import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/**
 * Helpers minified into this package (not androidx's). G: whether a value is null. Play Tasks'
 * Tasks under its shrunk name, over the Task stand-in (a task is complete when it is made):
 * i is forException, j is call(executor, callable), which waits for the callable's answer.
 */
object c0_2 {
    fun G(value: Any?): Boolean = value == null

    @JvmStatic
    fun i(e: Exception): Task<Any?> = Task.failed(e)

    @JvmStatic
    fun j(executor: Executor, callable: Callable<*>): Task<Any?> {
        val future = FutureTask<Any?> { callable.call() }
        executor.execute(future)
        return try {
            Task.completed(future.get())
        } catch (e: ExecutionException) {
            Task.failed(e.cause as? Exception ?: e)
        }
    }
}
