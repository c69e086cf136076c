package task;

import com.elvovia.ad.internal.storage.StorageTask;

/** Stops a storage task from reading further blocks. */
public final class ReleaseTask implements Runnable {
    public final StorageTask storageTask;

    public ReleaseTask(StorageTask storageTask) {
        this.storageTask = storageTask;
    }

    @Override
    public void run() {
        storageTask.release();
    }
}
