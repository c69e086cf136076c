package download;

/** Starts a job's request at offset, limited to bufferSize bytes unless it is 0. */
public final class DownloadStartTask implements Runnable {
    public final DownloadJob job;
    public final int offset;
    public final int bufferSize;

    public DownloadStartTask(DownloadJob job, int offset, int bufferSize) {
        this.job = job;
        this.offset = offset;
        this.bufferSize = bufferSize;
    }

    @Override
    public void run() {
        job.start(offset, bufferSize);
    }
}
