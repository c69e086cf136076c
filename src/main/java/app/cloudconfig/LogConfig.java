/*
 * Wraps the "log" setting after trimming; null or whitespace-only input throws
 * InvalidLogException, so logSetting is never empty, for example " on " is stored as "on".
 */
package app.cloudconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LogConfig {

    @NonNull
    public final String logSetting;

    public LogConfig(@Nullable final String logSetting) throws InvalidLogException {
        if(logSetting == null) {
            throw new InvalidLogException();
        }

        final String s = logSetting.trim();
        if(s.isEmpty()) {
            throw new InvalidLogException();
        }

        this.logSetting = s;
    }

    public static final class InvalidLogException extends Exception {
    }
}
