package app.result;

import androidx.annotation.Nullable;

/** Hears that a task failed. */
public interface FailureListener {
    void onFailure(@Nullable Exception e);
}
