package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Performs action only once during life of composable context
 * @param key action key (for this composable layer)
 * @param block functional block which invokes only once
 */
@Composable
fun OnceEffect(key: Any, block: () -> Unit) {
    // A new key resets the flag, so block runs again. Leaving and re-entering composition also
    // forgets the flag.
    val didEffect = remember(key1 = key) { mutableStateOf<UiEffect>(UiEffect.Init) }

    if (didEffect.value == UiEffect.Init) {
        didEffect.value = UiEffect.Done
        // Runs synchronously during composition, not in a side effect.
        block.invoke()
    }
}
