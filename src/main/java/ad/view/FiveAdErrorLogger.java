package ad.view;

import logging.ErrorLogger;

/** Where the adapters report throwables caught around SDK calls. */
public final class FiveAdErrorLogger {
    private FiveAdErrorLogger() {
    }

    public static void report(Throwable t) {
        ErrorLogger.log(t);
    }
}
