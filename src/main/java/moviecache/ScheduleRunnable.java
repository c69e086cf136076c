/*
 * Calls the manager's scheduleTasks when run, so a scheduling pass can be posted to a handler and
 * run later.
 */
package moviecache;

/** Runs the manager's scheduling on its handler. */
public final class ScheduleRunnable implements Runnable {
    public final MovieDownloadManager manager;
    public final int kind;

    public ScheduleRunnable(MovieDownloadManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.scheduleTasks();
    }
}
