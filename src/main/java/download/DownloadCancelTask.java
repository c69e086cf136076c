package download;

/** Stops a job between two blocks. */
public final class DownloadCancelTask implements Runnable {
    public final DownloadJob job;

    public DownloadCancelTask(DownloadJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.cancel();
    }
}
