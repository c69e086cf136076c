/*
 * Keeps the single FiveAdSdk and starts the underlying AdSdk when it is first made.
 */
package ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

/** The SDK-wide instance, set once by initialize under lock. */
public final class FiveAdSdk {
    public static final Object lock = new Object();
    public static FiveAdSdk instance = null;

    @NonNull public final FiveAdConfig config;

    private FiveAdSdk(@NonNull FiveAdConfig config) {
        this.config = config;
    }

    public static void initialize(@NonNull Context context, @NonNull FiveAdConfig config) {
        // The null check and the assignment share the lock, so racing calls start AdSdk once; a
        // later call's config is ignored.
        synchronized (lock) {
            if (instance != null) {
                return;
            }
            // The application context is passed so the SDK does not keep the caller's activity.
            AdSdk.start(context.getApplicationContext(), new AdSdkConfig(config.appId, config.isTest));
            instance = new FiveAdSdk(config);
        }
    }
}
