package moviecache;

/** A task's job ended: it leaves the active list and the manager schedules again. */
public final class TaskFinishedRunnable implements Runnable {
    public final MovieDownloadManager manager;
    public final MovieResourceTask task;

    public TaskFinishedRunnable(MovieDownloadManager manager, MovieResourceTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        manager.activeTasks.remove(task);
        manager.scheduleTasks();
    }
}
