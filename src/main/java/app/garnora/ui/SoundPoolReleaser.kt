/*
 * On dispose, pauses the pool's active streams and then releases the pool.
 */
package app.garnora.ui

import android.media.SoundPool
import androidx.compose.runtime.DisposableEffectResult as h0_2

class SoundPoolReleaser(private val soundPool: SoundPool) : h0_2 {
    override fun dispose() {
        soundPool.autoPause()
        soundPool.release()
    }
}
