/*
 * Runs block each time the lifecycle owner of the composition resumes. The observer is registered
 * while the composable is in composition and is removed when it leaves, or when the key or the
 * lifecycle changes.
 */
package app.topup.limit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * ライフサイクルが ON_RESUME になったときに [block] を実行する
 *
 * @param key このキーが変わったとき、LifecycleObserverを再作成する
 * @param block ON_RESUME 時に実行する処理
 */
@Composable
fun OnResumeEffect(key: Any, block: () -> Unit) {
    // The observer keeps the first block seen for this key, and later lambdas are ignored until
    // key changes.
    val observer = remember(key) {
        ResumeObserver(block = block)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, observer) {
        // addObserver brings the observer up to the current state, so block runs at once if the
        // lifecycle is already resumed.
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
}
