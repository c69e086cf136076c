/*
 * Holds tasks in an untyped field filled by one of three constructors. `actions` casts that field
 * to a task list, and both other members read through it.
 */
package app.queue

import app.pool.TimedPool
import app.runner.InlineTaskRunner
import app.runner.SequentialTaskRunner
import app.runner.TaskRunner
import app.scheduler.Scheduler
import app.task.Task
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TaskQueue : TaskSource {
    @JvmField
    val tasks: Any

    constructor(timeUnit: TimeUnit) {
        tasks = TimedPool(Scheduler.shared, timeUnit)
    }
    constructor(tasks: ArrayList<Task>) {
        this.tasks = tasks
    }
    // 2 selects a pool timed in minutes, any other value an empty concurrent map
    constructor(kind: Int) {
        tasks = if (kind != 2) ConcurrentHashMap<Any, Any>() else TimedPool(Scheduler.shared, TimeUnit.MINUTES)
    }
    /**
     * Is true only when the list has exactly one task and that task reports running inline on the
     * UI thread. An empty list gives false.
     */
    override fun hasSingleTask() = actions.singleOrNull()?.isRunOnUiThreadInline() ?: false
    override val actions: List<Task>
        get() = tasks as List<Task>
    /**
     * Expects at least one task, since it reads `actions[0]`. Only the first task decides whether
     * the whole list runs inline or sequentially.
     */
    override fun createRunner(): TaskRunner =
        if (actions[0].isRunOnUiThreadInline()) InlineTaskRunner(actions) else SequentialTaskRunner(actions)
}
