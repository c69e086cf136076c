/*
 * Shows a modal dialog whose only built-in way out is a close icon that runs the caller's
 * callback. AppDialog turns an optional image into a full-width content slot and passes every
 * other argument unchanged to AppDialogBase. AppDialogBase draws an optional close icon, a spacer
 * and a rounded surface that stacks whichever slots are non-null.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.image.ImageRes
import app.navigation.Defaults
import app.navigation.VerticalSpacer

@Composable
fun AppDialog(
    image: ImageRes? = null,
    title: String? = null,
    message: String? = null,
    footer: String? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    dismissible: Boolean = true,
    onDismiss: () -> Unit = Defaults.emptyAction,
    onAction: () -> Unit = Defaults.emptyAction,
) {
    // The image is scaled to fill the width, so its height follows its aspect ratio. With image
    // null the slot stays null, and AppDialogBase draws nothing above the title.
    val dialogImage: (@Composable ColumnScope.() -> Unit)? = if (image != null) {
        {
            Image(
                painter = image.painter(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
    } else {
        null
    }

    AppDialogBase(
        content = dialogImage,
        title = title,
        message = message,
        footer = footer,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        dismissible = dismissible,
        onDismiss = onDismiss,
        onAction = onAction,
    )
}

@Composable
fun AppDialogBase(
    content: (@Composable ColumnScope.() -> Unit)? = null,
    title: String? = null,
    message: String? = null,
    footer: String? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    dismissible: Boolean = true,
    onDismiss: () -> Unit = Defaults.emptyAction,
    onAction: () -> Unit = Defaults.emptyAction,
) {
    // The dismiss request is a no-op, and back presses and outside taps are turned off. The dialog
    // therefore stays on screen for as long as the caller keeps composing it.
    Dialog(
        onDismissRequest = Defaults.emptyAction,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Column {
            // With dismissible false there is no close icon at all; the spacer below is still
            // drawn. The icon runs the caller's close: onDismiss where one is given, else onAction.
            if (dismissible) {
                // Close icon
                Image(
                    painter = painterResource(id = 2131231103),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.End)
                        .clickable { if (onDismiss !== Defaults.emptyAction) onDismiss() else onAction() },
                )
            }

            VerticalSpacer(4)

            // Only the slots are drawn inside this rounded surface. The icon and spacer sit above
            // it on the dialog background, and the surface's height follows its content.
            Surface(
                modifier = Modifier.wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
            ) {
                // Slots stack top to bottom: custom content, title, message, leading, trailing,
                // then footer. Each null slot is skipped, so with every slot null the surface
                // holds an empty column.
                Column {
                    content?.invoke(this)
                    title?.let { Text(text = it) }
                    message?.let { Text(text = it) }
                    leadingContent?.invoke()
                    trailingContent?.invoke()
                    footer?.let { Text(text = it) }
                }
            }
        }
    }

}
