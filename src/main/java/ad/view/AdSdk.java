/*
 * Holds the single process-wide SDK: its config, a resource store in the app cache's com.elvovia
 * folder, and the AdLoader built over them. start builds it once, and getInstance hands it out.
 */
package ad.view;

import android.content.Context;

import java.io.File;

import ad.check.AdLoader;
import cache.ResourceStatusTracker;
import prepare.AdPreparationWorker;
import storage.ResourceStorage;

/** The running SDK: its config, resource storage and ad loader. */
public final class AdSdk {
    private static AdSdk instance;

    public final Context context;
    public final AdSdkConfig config;
    public final ResourceStorage storage;
    public final AdLoader loader;

    private AdSdk(Context context, AdSdkConfig config) {
        this.context = context;
        this.config = config;
        this.storage = new ResourceStorage(new File(context.getCacheDir(), "com.elvovia"));
        // The status tracker's snapshot listener does nothing with its snapshots.
        AdPreparationWorker worker = new AdPreparationWorker(
                new com.elvovia.ad.internal.omid.b_2(storage, config.omidConfig, context),
                new ResourceStatusTracker(storage, snapshot -> { }));
        this.loader = new AdLoader(config, storage, worker);
    }

    static synchronized void start(Context context, AdSdkConfig config) {
        // Only the first start builds the SDK; later calls keep it and ignore their context and
        // config.
        if (instance == null) {
            instance = new AdSdk(context, config);
        }
    }

    /**
     * Returns null until start has run.
     */
    public static synchronized AdSdk getInstance() {
        return instance;
    }
}
