package moviecache;

/** The retry timer: fires only if its token is still the manager's pending one. */
public final class RetryTimerRunnable implements Runnable {
    public final MovieDownloadManager manager;
    public final Object token;

    public RetryTimerRunnable(MovieDownloadManager manager, Object token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public void run() {
        if (manager.pendingToken == token) {
            MovieDownloadManager.onRetryTimer(manager);
        }
    }
}
