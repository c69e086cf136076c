/*
 * Lifecycle observer that calls block on every ON_RESUME event and ignores all other events, so
 * block runs again each time the owner resumes.
 */
package app.topup.limit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * ON_RESUME 時だけ [block] を実行する [LifecycleEventObserver]
 */
class ResumeObserver(private val block: () -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            block()
        }
    }
}
