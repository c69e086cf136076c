/*
 * Recomposition callback that re-runs BrandHeader with both captured images and the change flags
 * it stored when created.
 */
package app.donation.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.image.ImageRes

internal class ContentUpdater(private val state: ImageRes, private val stateOwner: ImageRes, private val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them for
        // this call.
        val changed = updateChangedFlags(flags or 1)
        BrandHeader(state, stateOwner, composer, changed)
    }
}
