/*
 * One class implements several single-method callback interfaces and holds an untyped target,
 * which each method casts to the type it needs. Only describe branches on kind: it either stores
 * the completer on a pending surface or links a future to it. The other methods read camera
 * characteristics, run an action when a task completes, notify a success listener, revoke a stored
 * login token over HTTP, forward display changes and turn a time into a sample index. If a
 * method's expected target type differs from the stored target, the call throws
 * ClassCastException.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.view.Display
import api.ApiResponse
import async.ObservableFuture
import auth.AuthApiClient
import camera.PendingSurface
import camera2.CharacteristicsCompat
import characteristics.CharacteristicsSource
import com.applovin.exoplayer2.m.m_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.p_2
import com.google.firebase.storage.q_2
import com.google.firebase.storage.s_2
import concurrent.FutureAdapter
import display.DisplayHelper
import executors.ExecutorProvider
import extractor.SeekHelper
import functions.Action
import futures.FutureOps
import listeners.ResultListener
import mediautil.MediaUtil
import seek.BinarySeeker
import seek.SampleInfo
import tasks.CompletionListener
import tasks.Task
import token.StoredToken
import uriutil.UriHelper
import java.util.Collections

/** Single adapter serving several callback interfaces; [kind] picks the behaviour where one method is shared. */
class MultiCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : CharacteristicsSource,
    FutureAdapter.Resolver,
    DisplayHelper.Listener,
    SeekHelper.Converter,
    BinarySeeker.TimestampConverter,
    m_2.b_2.a_2,
    ResultListener,
    s_2.a_2,
    AuthApiClient.ApiCall,
    CompletionListener {

    override fun get(key: CameraCharacteristics.Key<*>): Any? {
        return (target as CharacteristicsCompat).get(key)
    }

    override fun describe(d: FutureAdapter.Completer): Any {
        // Kind 1 stores the completer under the surface's lock; every other kind links the future
        // to the completer. Each branch returns a string that names its target.
        when (kind) {
            1 -> {
                val surface = target as PendingSurface
                synchronized(surface.lock) {
                    surface.terminationCompleter = d
                }
                return "DeferrableSurface-termination($surface)"
            }
            else -> {
                val future = target as ObservableFuture
                FutureOps.propagate(false, future, d, ExecutorProvider.direct())
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    /**
     * The task argument is ignored, so the action runs on every completion whatever the outcome.
     */
    override fun onComplete(q: Task) {
        val action = target as Action
        action.invoke()
    }

    override fun d(o: Any, a: p_2.a_2) {
        val task = target as p_2
        // o arrives untyped and is treated as the success listener, which is called with a after
        // the static helper call on the task.
        val listener = o as OnSuccessListener<Any?>
        val transitions = p_2.j
        q_2.c.a(task)
        listener.onSuccess(a)
    }

    override fun revokeToken(d: StoredToken): ApiResponse {
        // params holds name/value pairs in order: slots 0 and 1 are refresh_token and the stored
        // refresh token, and slots 2 and 3 are client_id and the channel id.
        val params = arrayOfNulls<String>(4)
        params[0] = "refresh_token"
        val client = target as AuthApiClient
        val store = client.tokenStore
        val prefsName = store.prefsName
        // Forget the stored token before asking the server to revoke it
        store.context.getSharedPreferences(prefsName, 0).edit().clear().apply()
        val path = arrayOf("oauth2/v2.1", "revoke")
        val endpoint = client.apiEndpoint
        // The two path segments are appended to the endpoint's base URI to form the revoke
        // address.
        val uri = UriHelper.appendPaths(endpoint.baseUri, path)
        params[1] = d.refreshToken
        params[2] = "client_id"
        params[3] = client.channelId
        val form = UriHelper.paramsOf(params)
        val headers = Collections.emptyMap<String, String>()
        val parser = AuthApiEndpointParser.parser()
        // Because the preferences were cleared first, a failed post still leaves no stored token
        // on the device.
        return endpoint.httpClient.postForm(uri, headers, form, parser)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        m_2.a(target as m_2, display)
    }

    override fun timeUsToTargetTime(l: Long): Long {
        val info = target as SampleInfo
        // Converts microseconds to a sample index by multiplying by sampleRate, dividing by one
        // million and clamping to 0..totalSamples-1. For example, 500000 us at 44100 Hz gives
        // 22050, and with totalSamples of 10000 that clamps to 9999.
        return MediaUtil.constrain(l * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }
}
