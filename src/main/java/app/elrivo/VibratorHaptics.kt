/*
 * Disposal result that cancels any ongoing vibration; with a null vibrator, disposal does nothing.
 */
package app.elrivo

import android.os.Vibrator
import androidx.compose.runtime.DisposableEffectResult

class VibratorHaptics(private val vibrator: Vibrator?) : DisposableEffectResult {

    override fun dispose() {
        vibrator?.cancel()
    }
}
