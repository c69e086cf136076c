package app.task

/** A unit of work that a TaskRunner runs (written from TaskQueue); some ask to run inline on the UI thread. */
interface Task : Runnable {
    fun isRunOnUiThreadInline(): Boolean
}
