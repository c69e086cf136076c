/*
 * Runs a deferred callback: kind selects a branch, and the two untyped arguments are cast to the
 * types that branch needs. The camera branches report whether the metering session is attached,
 * signal that a camera is available, deliver a surface result, start a capture callback, start or
 * cancel a streaming future chain when the camera state changes, and register an output surface
 * with a GL renderer. Branch 4 keeps state on the observer: flowActive and pendingFuture must
 * change together so that a flow, once started, can later be cancelled. The remaining branches
 * pass the pair to ad-library helpers or listeners.
 */
package app.dispatch

import android.app.Activity
import android.view.Surface
import android.view.View
import callback.Consumer
import camera.CameraHandle
import camera.LiveObservable
import camera2.CameraManagerWrapper
import capture.CaptureRequestHandler
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.inmobi.ads.AdMetaInfo
import com.ironsource.adapters.custom.lineadsnetwork.LineAdsNetworkCustomInterstitial
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronSourceError
import concurrent.FutureAdapter
import core.SurfaceOutput
import core.SurfaceProvisionRequest
import core.SurfaceResult
import events.EventSink
import executors.ExecutorProvider
import futures.AsyncTransform
import futures.ChainedFuture
import futures.FutureOps
import preview.FlowCallback
import preview.FrameWaiter
import preview.PreviewScreen
import preview.StreamStateObserver
import preview.StreamingFunction
import preview.StreamingTransform
import processing.GlRenderer
import processing.SurfaceCloseListener
import processing.SurfaceProcessor
import java.util.Objects

/** Runs one deferred callback, chosen by [kind], on its two arguments. */
class SwitchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        // Every kind not listed as 0 to 15 reaches the final branch.
        when (kind) {
            0 -> {
                val camera = first as CameraImpl
                val completer = second as FutureAdapter.Completer
                val session = camera.meteringSession
                // With no metering session the completer gets false rather than an error, so
                // callers always receive a boolean.
                if (session == null) {
                    completer.set(false)
                } else {
                    val sessionId = CameraImpl.meteringSessionId(session)
                    // The answer reflects whether the session's id is attached in the camera's
                    // attach state at the moment this runs.
                    completer.set(camera.attachState.isAttached(sessionId))
                }
            }
            1 -> {
                val listener = first as CameraManagerWrapper.AvailabilityListener
                val cameraId = second as String
                listener.callback.onCameraAvailable(cameraId)
            }
            2 -> {
                val consumer = first as Consumer
                val surface = second as Surface
                val marker = SurfaceProvisionRequest.marker
                // The result code is 3 here; CallbackRunnable kind 1 sends the same surface shape
                // with code 4.
                consumer.accept(SurfaceResult(3, surface))
            }
            3 -> {
                val request = first as CaptureRequestHandler
                // ensureState runs first; if the handler then has no callback, this throws instead
                // of starting a capture.
                request.ensureState()
                if (request.callback() == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
                // callback() is read again after the null check, so onStart goes to whatever it
                // returns at this point.
                val callback = request.callback()
                Objects.requireNonNull(callback)
                callback.onStart()
            }
            4 -> {
                val wrapper = first as LiveObservable.ObserverWrapper
                val result = second as LiveObservable.Result
                // An inactive wrapper ignores the result completely, leaving the observer's state
                // and pending future untouched.
                if (wrapper.active.get()) {
                    val error = result.error
                    val hasValue = error == null
                    val idle = PreviewScreen.StreamState.IDLE
                    val observer = wrapper.observer
                    if (hasValue) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val stateObserver = observer as StreamStateObserver
                        val state = result.value as CameraHandle.State
                        // CLOSING, CLOSED, RELEASING and RELEASED go to the else branch, which
                        // shuts the flow down; any other state keeps the current flow.
                        if (state != CameraHandle.State.CLOSING && state != CameraHandle.State.CLOSED
                            && state != CameraHandle.State.RELEASING && state != CameraHandle.State.RELEASED
                        ) {
                            // The flowActive check stops a second chain from starting when
                            // repeated OPENING, OPEN or PENDING_OPEN updates arrive.
                            if ((state == CameraHandle.State.OPENING || state == CameraHandle.State.OPEN
                                    || state == CameraHandle.State.PENDING_OPEN) && !stateObserver.flowActive
                            ) {
                                // Start the streaming flow once the camera is opening or open
                                stateObserver.updateState(idle)
                                // The same callbacks list is given to both the frame waiter and
                                // the flow callback.
                                val callbacks = ArrayList<Any>()
                                val cameraInfo = stateObserver.cameraInfo
                                // Three stages run in order: the frame waiter, then
                                // StreamingFunction, then StreamingTransform, each on the direct
                                // executor.
                                val chain = ChainedFuture.from(
                                    FutureAdapter.getFuture(FrameWaiter(stateObserver, cameraInfo, callbacks))
                                )
                                val streaming = StreamingFunction(stateObserver)
                                val streamingExecutor = ExecutorProvider.direct()
                                val transformed = FutureOps.transformAsync(chain, streaming, streamingExecutor)
                                val transform = StreamingTransform(stateObserver)
                                val transformExecutor = ExecutorProvider.direct()
                                val flow = FutureOps.transformAsync(transformed, AsyncTransform(transform), transformExecutor)
                                // The future is stored before the listener is added, so a later
                                // close or error result can cancel it through pendingFuture.
                                stateObserver.pendingFuture = flow
                                val flowCallback = FlowCallback(stateObserver, callbacks, cameraInfo)
                                val listenerExecutor = ExecutorProvider.direct()
                                flow.addListener(FutureOps.CallbackListener(flow, flowCallback), listenerExecutor)
                                // This is set last; the closing branch checks it to decide whether
                                // a flow must be cancelled.
                                stateObserver.flowActive = true
                            }
                        } else {
                            // A closing state always reports IDLE, even when no flow was running.
                            stateObserver.updateState(idle)
                            if (stateObserver.flowActive) {
                                stateObserver.flowActive = false
                                val pending = stateObserver.pendingFuture
                                if (pending != null) {
                                    // cancel(false) does not interrupt a stage that is already
                                    // running; clearing the field afterwards prevents a second
                                    // cancel on a later result.
                                    pending.cancel(false)
                                    stateObserver.pendingFuture = null
                                }
                            }
                        }
                    } else {
                        // A result that carries an error cancels any pending flow and resets the
                        // observer to IDLE.
                        val stateObserver = observer as StreamStateObserver
                        val pending = stateObserver.pendingFuture
                        if (pending != null) {
                            pending.cancel(false)
                            stateObserver.pendingFuture = null
                        }
                        stateObserver.updateState(idle)
                    }
                }
            }
            5 -> {
                val processor = first as SurfaceProcessor
                val output = second as SurfaceOutput
                // The close listener ties the surface's closing back to this processor and output.
                val surface = output.getSurface(processor.glExecutor, SurfaceCloseListener(processor, output))
                val renderer = processor.renderer
                // Both checks run before the renderer map is touched, so this branch must execute
                // on the GL executor with an initialized renderer.
                renderer.requireInitialized(true)
                renderer.requireGlThread()
                val surfaceMap = renderer.outputSurfaceMap
                // A surface that is already registered keeps its mapping; a new one starts mapped
                // to NO_OUTPUT_SURFACE.
                if (!surfaceMap.containsKey(surface)) {
                    surfaceMap.put(surface, GlRenderer.NO_OUTPUT_SURFACE)
                }
                // The processor's own map is updated even when the renderer already knew the
                // surface.
                processor.outputSurfaces.put(output, surface)
            }
            6 -> {
                // The event's type and payload are passed to the sink as two separate arguments.
                val event = first as EventSink.Event
                (second as EventSink).dispatch(event.type, event.payload)
            }
            // Kinds 7 to 14 only cast the pair and pass it to a static helper, so their behaviour
            // lives in those helpers.
            7 -> com.applovin.exoplayer2.m.n_2.a_2.c(
                first as com.applovin.exoplayer2.m.n_2.a_2,
                second as com.applovin.exoplayer2.c.e_2,
            )
            8 -> MaxFullscreenAdImpl.c(first as MaxFullscreenAdImpl, second as String)
            9 -> com.applovin.impl.mediation.d.f_2.i(
                first as com.applovin.impl.mediation.d.f_2,
                second as MaxErrorImpl,
            )
            10 -> com.applovin.impl.privacy.a.c_2.h(
                first as com.applovin.impl.privacy.a.c_2,
                second as Activity,
            )
            11 -> com.applovin.impl.sdk.j_2.i(first as com.applovin.impl.sdk.j_2, second as View)
            12 -> com.inmobi.ads.controllers.c_2.z(
                first as com.inmobi.ads.controllers.c_2,
                second as AdMetaInfo,
            )
            13 -> LineAdsNetworkCustomInterstitial.b(
                first as LineAdsNetworkCustomInterstitial,
                second as InterstitialAdListener,
            )
            14 -> PangleAdapter.g(first as PangleAdapter, second as String)
            15 -> {
                val ad = first as LevelPlayNativeAd
                val error = second as IronSourceError
                // A null load listener means the failure is dropped silently.
                val listener: NativeAdLoadListener? = ad.c
                if (listener != null) {
                    listener.onAdLoadFailed(ad, error)
                }
            }
            else -> {
                // Here first is the loader and second the f0_2 value, the reverse of
                // CallbackRunnable's final branch; the helper takes them in the swapped order.
                val loader = first as com.vungle.ads.internal.g_2
                com.vungle.ads.internal.g_2.b(second as com.vungle.ads.f0_2, loader)
            }
        }
    }
}
