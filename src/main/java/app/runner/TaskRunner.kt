package app.runner

import app.task.Task
import java.util.concurrent.Executors

/** Runs a TaskQueue's tasks. */
interface TaskRunner : Runnable

/** Runs the tasks one after another on the calling thread. */
class InlineTaskRunner(private val tasks: List<Task>) : TaskRunner {
    override fun run() = tasks.forEach { it.run() }
}

/** Runs the tasks one after another on a thread of its own, so the caller does not wait. */
class SequentialTaskRunner(private val tasks: List<Task>) : TaskRunner {
    override fun run() {
        val executor = Executors.newSingleThreadExecutor()
        tasks.forEach { executor.execute(it) }
        executor.shutdown()
    }
}
