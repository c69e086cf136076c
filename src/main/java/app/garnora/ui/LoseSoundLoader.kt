/*
 * Used as a Compose disposable-effect body: it loads the lose sound into the pool and returns a
 * releaser that runs when the effect leaves composition.
 */
package app.garnora.ui

import android.content.Context
import android.media.SoundPool
import jp.co.lorrefen.kifutown.R
import androidx.compose.runtime.DisposableEffectResult as h0_2
import androidx.compose.runtime.DisposableEffectScope as i0_2

class LoseSoundLoader(
    private val soundPool: SoundPool,
    private val context: Context,
) : (i0_2) -> h0_2 {
    override fun invoke(scope: i0_2): h0_2 {
        val loseSoundId = soundPool
            .load(context, R.raw.sound_lose, 1)
        // The listener is built with the sound id that load() just returned.
        soundPool
            .setOnLoadCompleteListener(
                SoundLoadCompleteListener(
                    soundPool = soundPool,
                    soundId = loseSoundId,
                )
            )
        return SoundPoolReleaser(soundPool)
    }
}
