/*
 * Runnable base whose run calls runTask and logs any Throwable instead of rethrowing it.
 */
package ad.view;

import logging.ErrorLogger;

public abstract class SafeTask implements Runnable {
    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    public abstract void runTask() throws Exception;
}
