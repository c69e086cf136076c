package http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface HttpCallback {
    void onFailure(@NonNull String message);

    void onResponse(@Nullable HttpResponse response);
}
