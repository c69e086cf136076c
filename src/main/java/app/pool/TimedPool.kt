package app.pool

import app.scheduler.Scheduler
import java.util.concurrent.TimeUnit

/** A pool whose entries are kept for a time in timeUnit, on the given scheduler (written from TaskQueue, which only creates it). */
class TimedPool(val scheduler: Scheduler, val timeUnit: TimeUnit)
