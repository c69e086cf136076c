package app.garnora.ui

import android.media.SoundPool

/** Plays the lose sound once it has loaded. */
class SoundLoadCompleteListener(
    private val soundPool: SoundPool,
    private val soundId: Int,
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (sampleId == soundId && status == 0) this.soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }
}
