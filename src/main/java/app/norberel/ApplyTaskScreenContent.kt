package app.norberel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ApplyTaskScreenContent(
    private val onTodoClick: () -> Unit,
    private val onNextClick: () -> Unit,
    private val flags:Int
) : Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 1 is always set on the captured flags before they are passed on; the flags argument
        // of invoke is not read.
        val changed = updateChangedFlags(this.flags or 1)
        ApplyTaskTextButton(onTodoClick, onNextClick, composer, changed)
    }
}
