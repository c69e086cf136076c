/*
 * Describes one change to a cached ad identified by its ccId: an operation type code plus an
 * optional next-playable timestamp, with toString turning the code into a name.
 */
package adcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CachedAdOperation {
    @NonNull public final int operationType;
    @NonNull public final CcId ccId;
    @Nullable public final Long nextPlayableTimestampMs;

    public CachedAdOperation(
            @NonNull int operationType, @NonNull CcId ccId, @Nullable Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }

    @Override
    public String toString() {
        // Codes 1, 2 and 3 print as their names, and any other code prints as "null", so 0 gives
        // operationType=null.
        return "CachedAdOperation{"
                + "operationType="
                + (operationType == 1
                        ? "NONE"
                        : operationType == 2
                                ? "SET_NEXT_PLAYABLE_TIMESTAMP_MS"
                                : operationType == 3 ? "DELETE" : "null")
                + ", nextPlayableTimestampMs="
                + nextPlayableTimestampMs
                + ", ccId="
                + ccId
                + '}';
    }
}
