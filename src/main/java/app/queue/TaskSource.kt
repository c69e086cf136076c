package app.queue

import app.runner.TaskRunner
import app.task.Task

/** A source of tasks to run (written from TaskQueue): its tasks, whether they are one inline task, and their runner. */
interface TaskSource {
    fun hasSingleTask(): Boolean
    val actions: List<Task>
    fun createRunner(): TaskRunner
}
