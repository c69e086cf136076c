/*
 * Packages the state, next-click handler and callbacks as a (Composer, Int) function for
 * ApplyTaskContent, forwarding the stored flags with bit 1 set instead of the changed argument.
 */
package app.norberel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ApplyTaskScreenContentWrapper(
    val state:ApplyTaskState,
    val onNextClick:()->Unit,
    val callbacks:ApplyTaskCallbacks,
    val flags:Int
                                           ) : Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, changed: Int) {
        ApplyTaskContent(state,onNextClick,callbacks,composer,updateChangedFlags(this.flags or 1))
    }
}
