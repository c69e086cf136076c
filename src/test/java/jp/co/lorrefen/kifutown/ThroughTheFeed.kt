package jp.co.lorrefen.kifutown

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import jp.co.lorrefen.kifutown.signin.rootNavController
import standin.server.HomeEndpoints

/**
 * A launch that the splash leads to the app home feed goes on into the wallet, as a returning user
 * does: once the feed shows its wallet card, the card's click runs (the feed's own code opens the
 * wallet). Tests that start at the wallet reach it this way; a later return to the feed stays there.
 * The feed is looked at after each change of the UI's state.
 */
class ThroughTheFeed : Application.ActivityLifecycleCallbacks {
    private val watches = mutableMapOf<Activity, ObserverHandle>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is MainActivity) return
        val main = Handler(Looper.getMainLooper())
        var listening = false
        var lastRoute: String? = "splash"
        var armed = false
        val look = Runnable {
            if (!listening) runCatching { activity.rootNavController() }.getOrNull()?.let { nav ->
                listening = true
                nav.addOnDestinationChangedListener { _, destination, _ ->
                    armed = destination.route == "home" && lastRoute == "splash"
                    lastRoute = destination.route
                }
            }
            if (armed && tapWalletCard(activity.window.decorView)) armed = false
        }
        watches[activity] = Snapshot.registerApplyObserver { _, _ -> if (!main.hasCallbacks(look)) main.post(look) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        watches.remove(activity)?.dispose()
    }

    /** Stops watching at the end of a test (the UI state's observers are global). */
    fun close() {
        watches.values.forEach { it.dispose() }
        watches.clear()
    }

    private fun tapWalletCard(view: View): Boolean {
        if (view is ViewRootForTest) {
            val card = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == HomeEndpoints.WALLET_TITLE }
            } ?: return false
            return card.config[SemanticsActions.OnClick].action?.invoke() == true
        }
        return view is ViewGroup && (0 until view.childCount).any { tapWalletCard(view.getChildAt(it)) }
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
