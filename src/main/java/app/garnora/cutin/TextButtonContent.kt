/*
 * Builds a text button's content: the dialog's confirm label in the theme's primary color, or
 * nothing when confirmButton is null.
 */
package app.garnora.cutin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.dialog.DialogModel
import androidx.compose.material.MaterialTheme

fun textButtonContent(state: DialogModel): @Composable RowScope.() -> Unit = {
    state.confirmButton?.let {
        Text(
            it.resolveComposable(),
            color = MaterialTheme.colors.primary,
        )
    }
}
