/*
 * Runs Callable work on a shared cached thread pool and reports each outcome back on the Android
 * main thread. Callers get the singleton from getInstance, which creates the pool, then hand a
 * Callable and a callback to execute. The returned CallbackFuture runs on a pool thread and, once
 * finished and not cancelled, posts a ResultDelivery carrying either the result or the caught
 * exception to the main looper. HttpRequestTask is one such Callable, performing a blocking
 * HttpURLConnection request for a weakly held ResponseHandler. AdvertisingIdCallable is another,
 * yielding the device advertising ID or an empty string.
 */
package network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import org.json.JSONObject
import timber.log.Timber

class AsyncTaskRunner {

    /**
     * Only getInstance assigns this, so calling execute on a runner built any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: ExecutorService

    interface ResultCallback<V> {
        fun onResult(
            result: V?,
            error: Exception?,
        )
    }

    /**
     * Returns the future so the caller can cancel it; the callback fires later from done(), not
     * from this method.
     */
    @Synchronized
    fun <V> execute(callable: Callable<V>?, callback: ResultCallback<V>?): CallbackFuture<V> {
        val future = CallbackFuture(callable, callback)
        executor.execute(future)
        return future
    }

    companion object {

        @JvmField
        var instance: AsyncTaskRunner? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create just one runner
         * and one thread pool.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AsyncTaskRunner {
            if (instance == null) {
                val runner = AsyncTaskRunner()
                runner.executor = Executors.newCachedThreadPool(NamedThreadFactory())
                instance = runner
            }
            return instance!!
        }
    }

    /**
     * Inner class, so each future holds a reference to the runner that created it.
     */
    inner class CallbackFuture<V>(
        callable: Callable<V>?,
        val callback: ResultCallback<V>?,
    ) : FutureTask<V>(callable) {
        @Volatile
        var cancelled = false

        /**
         * The flag is set before checking state, so even a task that has already completed reports
         * isCancelled() as true afterwards.
         */
        override fun cancel(interruptReq: Boolean): Boolean {
            cancelled = true
            return if (!isDone() && !super.isCancelled()) {
                super.cancel(interruptReq)
            } else {
                false
            }
        }

        /**
         * Called by FutureTask once the task finishes, fails or is cancelled. get() does not block
         * at that point, and a cancelled task or one with a null callback delivers nothing.
         */
        @Suppress("TooGenericExceptionCaught")
        override fun done() {
            if (!isCancelled() && callback != null) {
                try {
                    val result = get()
                    Handler(Looper.getMainLooper()).post(ResultDelivery(this, result, null))
                } catch (exception: InterruptedException) {
                    Timber.e(exception, "Failed to execute task.")
                    Handler(Looper.getMainLooper()).post(ResultDelivery(this, null, exception))
                } catch (exception: ExecutionException) {
                    Timber.e(exception, "Failed to execute task.")
                    Handler(Looper.getMainLooper()).post(ResultDelivery(this, null, exception))
                }
            }
        }

        /**
         * Combines the FutureTask state with the local flag set in cancel.
         */
        override fun isCancelled(): Boolean {
            return super.isCancelled() || cancelled
        }
    }

    /**
     * Performs one HTTP request when called and converts the response through its handler. The
     * handler is held weakly, so a task does not keep its owner alive.
     */
    class HttpRequestTask<V> : Callable<V?> {
        val responseHandlerRef: WeakReference<ResponseHandler<V>>?
        val url: String?
        val body: JSONObject?
        val method: String
        val rawResponse // raw response or Json converter?
        : Boolean

        constructor(
            responseHandler: ResponseHandler<V>,
            body: JSONObject?,
            method: String,
        ) {
            responseHandlerRef = WeakReference(responseHandler)
            url = null
            this.body = body
            this.method = method
            // Any handler that is not a JsonResponseParser gets only the body bytes through
            // parseResponse; a JsonResponseParser receives the full HttpResponse through convert.
            rawResponse = responseHandler !is JsonResponseParser<*>
        }

        constructor(
            responseHandler: ResponseHandler<V>,
        ) : this(responseHandler, null, "GET") {
        }

        /**
         * Builds a GET task with a fixed URL, no body and no handler.
         */
        constructor(url: String?) {
            responseHandlerRef = null
            this.url = url
            this.body = null
            method = "GET"
            rawResponse = true
        }

        override fun call(): V? {
            val responseHandler = responseHandlerRef?.get()
            // The handler's URL takes priority over the fixed one. If the weak reference has been
            // cleared and no fixed URL exists, the URL is empty and no request is sent.
            val requestUrl = responseHandler?.requestUrl ?: url ?: ""
            return if (!TextUtils.isEmpty(requestUrl)) {
                // Stays 500 unless the connection reports a status, so a failure during connect
                // yields HttpResponse(500, null).
                var responseCode = 500

                return runCatching {
                    val connection = URL(requestUrl).openConnection() as HttpURLConnection
                    try {
                    connection.requestMethod = method
                    // Allows up to 10 s to connect and 10 s between reads.
                    connection.readTimeout = 10 * 1000 // milliseconds
                    connection.connectTimeout = 10 * 1000 // milliseconds
                    connection.doInput = true
                    connection.useCaches = false

                    // A body turns the request into a JSON exchange: it is written as UTF-8 bytes,
                    // with output enabled on the connection before connect().
                    if (body != null) {
                        connection.setRequestProperty("Content-Type", "application/json")
                        connection.setRequestProperty("Accept", "application/json")
                        connection.doOutput = true

                        // Send request body
                        connection.outputStream?.use { outputStream ->
                            val data = body.toString().toByteArray(Charset.forName("UTF-8"))
                            outputStream.write(data)
                            outputStream.flush()
                        }
                    }

                    connection.connect()

                    // 获取状态码
                    responseCode = connection.responseCode
                    // 获取响应数据
                    val inputStream: InputStream? = if (rawResponse) {
                        connection.inputStream
                    } else {
                        // For JSON parsers, a status that makes the input stream throw falls back
                        // to the error stream, so convert can still see the server's error body.
                        runCatching { connection.inputStream }.getOrElse { connection.errorStream }
                    }
                    // For error statuses, opening the input stream throws for raw handlers. The outer
                    // failure path then returns the already read code with a null body.
                    val bytes = inputStream?.use { ins ->
                        val responseInputStream = if (rawResponse) {
                            ins
                        } else {
                            // Falls back to the error stream when the input stream can't be opened
                            runCatching { connection.inputStream }
                                .getOrElse { connection.errorStream }
                        }
                        // Copies the stream in 1024-byte chunks until read() returns -1. A read
                        // error makes bytes null but keeps the status code.
                        val output = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        runCatching {
                            while (true) {
                                val read = responseInputStream!!.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                            }
                            output.toByteArray()
                        }.getOrNull()
                    }
                    // The code and body leave the try block as a pair; the finally block
                    // disconnects before fold builds the HttpResponse.
                    responseCode to bytes
                    } finally {
                        // Runs whether or not an earlier step throws.
                        connection.disconnect()
                    }
                }.fold(
                    onSuccess = { (code, bytes) ->
                        HttpResponse(code, bytes)
                    },
                    onFailure = {
                        Timber.log(Log.WARN, it, androidx.activity.b_2.c(15))
                        HttpResponse(responseCode, null)
                    }
                ).let {
                    // Picks the handler method according to rawResponse; with no live handler the
                    // result is null.
                    if (rawResponse) {
                        responseHandler?.parseResponse(it.body)
                    } else {
                        (responseHandler as? JsonResponseParser<V>)?.convert(it)
                    }
                }
            } else {
                // Reached only when the resolved URL is empty; returns null without touching the
                // network.
                Timber.log(Log.WARN, androidx.activity.b_2.c(19))
                null
            }
        }
    }

    /**
     * Supplies the request URL and turns raw body bytes, which may be null, into a result.
     */
    interface ResponseHandler<T> {
        val requestUrl: String?

        fun parseResponse(bytes: ByteArray?): T?
    }

    /**
     * Marks a handler that also needs the status code, which changes both stream selection and
     * result conversion in HttpRequestTask.
     */
    interface JsonResponseParser<T> : ResponseHandler<T> {
        /**
         * Creates a result from a Response
         *
         * @param response Response of the request
         * @return The Result of type T
         */
        fun convert(response: HttpResponse): T?
    }

    /**
     * Holds the context weakly, so a collected context yields an empty string.
     */
    class AdvertisingIdCallable(appContext: Context?) :
        Callable<String?> {
        val contextRef: WeakReference<Context?> = WeakReference(appContext)
        override fun call(): String? {
            // Stays empty when the context is gone, ad tracking is limited, or one of the three
            // caught errors occurs; other exceptions propagate to the caller.
            var id: String? = ""
            val context: Context? = contextRef.get()
            if (context != null) {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // The ID is read only when the user has not limited ad tracking.
                    if (adInfo.isLimitAdTrackingEnabled().not()) {
                        id = adInfo.id
                    } else {
                        Timber.d("LimitAdTrackingEnabled")
                    }
                } catch (e: IOException) {
                    Timber.log(Log.WARN, e, "Failed to get the Advertising ID")
                } catch (e: GooglePlayServicesRepairableException) {
                    Timber.log(Log.WARN, e, "Failed to get the Advertising ID")
                } catch (e: GooglePlayServicesNotAvailableException) {
                    Timber.log(Log.WARN, e, "Failed to get the Advertising ID")
                }
            }
            return id
        }
    }
}
