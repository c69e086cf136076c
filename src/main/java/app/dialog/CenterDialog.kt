package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.navigation.Colors

/** A dialog centred on the screen that holds the caller's content on a rounded card. */
@Composable
fun CenterDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Box(Modifier.background(Colors.SurfaceColors.surfaceMid, RoundedCornerShape(24.dp)).padding(16.dp)) {
            content()
        }
    }
}
