package app.scheduler

/** The app's one scheduler (written from TaskQueue, which hands Scheduler.shared to a TimedPool). */
class Scheduler private constructor() {
    companion object {
        val shared = Scheduler()
    }
}
