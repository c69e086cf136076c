package app.garnora.cutin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.dialog.DialogModel
import q1.r0_2

/**
 * With no confirmButton, the returned content emits nothing.
 */
fun textButtonContent(state: DialogModel): @Composable RowScope.() -> Unit = {
    state.confirmButton?.let {
        Text(
            it.resolveComposable(),
            color = r0_2.a_5.current.d(),
        )
    }
}
