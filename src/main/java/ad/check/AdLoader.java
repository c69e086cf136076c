/*
 * Sets up the ad SDK's background threads and runs ad checks off the main thread. The constructor
 * starts a work thread, one thread for each of the auxiliary-resource and movie download managers,
 * and a thread for movie players, then builds Handlers on their loopers. load posts a check to the
 * work thread and passes its response or its error to a new AdCheckResultHandler. reportError
 * posts an ErrorReportTask to the main thread. The movie cache is handed workHandler.
 */
package ad.check;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import ad.view.AdSdkConfig;
import app.task.AuxiliaryResourceDownloadManager;
import checkresult.AdCheckClient;
import checkresult.AdCheckResponse;
import core.ErrorCode;
import core.ErrorInfo;
import moviecache.MovieDownloadManager;
import network.DefaultHttpClient;
import prepare.AdPreparationWorker;
import prepare.AdPreparer;
import prepare.LoadRequest;
import storage.CacheStorage;
import storage.ResourceStorage;

/** Runs ad checks on its own thread and hands the results to AdCheckResultHandler. */
public final class AdLoader {
    /**
     * Runnables posted here run on the main looper, so ErrorReportTask runs on the UI thread.
     */
    @NonNull public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @NonNull public final Handler workHandler;
    @NonNull public final AdPreparer preparer = new AdPreparer();
    @NonNull public final AdPreparationWorker adPreparationWorker;
    @NonNull public final AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager;
    @NonNull public final MovieDownloadManager movieDownloadManager;
    @NonNull public final AdSdkConfig config;
    @NonNull public final ResourceStorage storage;
    /** The thread the movie ads' players run, decode and load on. */
    @NonNull public final Looper playerLooper;

    public AdLoader(@NonNull AdSdkConfig config, @NonNull ResourceStorage storage, @NonNull AdPreparationWorker worker) {
        this.config = config;
        this.storage = storage;
        this.adPreparationWorker = worker;
        HandlerThread thread = new HandlerThread("AdLoader");
        thread.start();
        // getLooper returns null until the thread has started, so start must come before this
        // Handler is built.
        this.workHandler = new Handler(thread.getLooper());
        this.auxiliaryResourceDownloadManager = new AuxiliaryResourceDownloadManager(config, storage, new DefaultHttpClient(5000));
        // Same order as above: the download thread is started before its looper is read for the
        // handler.
        auxiliaryResourceDownloadManager.downloadThread.start();
        auxiliaryResourceDownloadManager.handler = new Handler(auxiliaryResourceDownloadManager.downloadThread.getLooper());
        // Movie files go in a movie subfolder of the resource storage's dir.
        this.movieDownloadManager = new MovieDownloadManager(new CacheStorage(new File(storage.dir, "movie"), workHandler), new DefaultHttpClient(5000));
        movieDownloadManager.downloadThread.start();
        movieDownloadManager.handler = new Handler(movieDownloadManager.downloadThread.getLooper());
        HandlerThread playerThread = new HandlerThread("MoviePlayer");
        playerThread.start();
        // Kept as a Looper, not a Handler, so MediaPlayerController can hand it to each
        // MoviePlayer it builds.
        this.playerLooper = playerThread.getLooper();
    }

    public final void load(@NonNull com.elvovia.ad.a_2 session, @NonNull LoadRequest request) {
        // The network check runs on the work thread, so load returns at once.
        workHandler.post(() -> {
            AdCheckResultHandler resultHandler = new AdCheckResultHandler(this, session, request);
            final AdCheckResponse response;
            try {
                // The server URL comes from the system property that AdSdkConfig.serverUrl reads
                // once.
                response = AdCheckClient.check(AdSdkConfig.serverUrl(), config.adConfig, request);
            } catch (IOException | JSONException | RuntimeException e) {
                // Any IOException, JSONException or RuntimeException from the check is reported as
                // AD_CHECK_NETWORK_ERROR, and the return skips the success path.
                resultHandler.a(new ErrorInfo(ErrorCode.AD_CHECK_NETWORK_ERROR, e.getMessage(), e, null));
                return;
            }
            // Reached only when check returned without throwing.
            resultHandler.b(response);
        });
    }

    public final void reportError(@NonNull ErrorInfo errorInfo, @NonNull com.elvovia.ad.a_2 session) {
        mainHandler.post(new ErrorReportTask(errorInfo, session));
    }
}
