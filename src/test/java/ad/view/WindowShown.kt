package ad.view

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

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
