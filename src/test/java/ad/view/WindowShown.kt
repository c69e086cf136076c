package ad.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric's window manager never tells a window it is visible to the user, so its views keep
 * window visibility GONE; this sends that message (ViewRootImpl.dispatchAppVisibility) as the
 * system would once the window is on screen.
 */
fun windowShown(view: View) {
    val root = view.rootView.parent
    root.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view and all views under it. */
fun views(view: View): Sequence<View> = sequenceOf(view) +
    ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

inline fun <reified T : View> find(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

/** Runs the main looper ([stepMs] a step, real threads given time) until [probe] answers, for up to 30 s. */
fun <T> waitFor(stepMs: Long = 100, probe: () -> T?): T {
    repeat((30_000 / stepMs).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        probe()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
