package app.dialog

import androidx.compose.runtime.Composable
import app.image.ImageRes
import app.result.ExceptionMapper

/** The kind of a screen's load error. */
typealias AppError = ExceptionMapper

/** A load's error as its preset dialog; either button hands the error back. */
@Composable
fun ErrorDialog(error: AppError, onResult: (AppError) -> Unit) {
    val dialog = when (error) {
        ExceptionMapper.NWConnectionError -> DialogPresets.dataLoadErrorDialog
        ExceptionMapper.MaintenanceError -> DialogPresets.maintenanceDialog
        else -> DialogPresets.serverErrorDialog
    }
    AlertDialog(dialog, { onResult(error) }, { onResult(error) })
}

/** The dialog with an icon above its texts, its two buttons' slots and the close icon's action. */
@Composable
fun AppDialog(
    icon: ImageRes?,
    title: String?,
    message: String?,
    positiveAction: @Composable () -> Unit,
    negativeAction: (@Composable () -> Unit)?,
    closeDialog: () -> Unit,
) = AppDialog(image = icon, title = title, message = message, leadingContent = positiveAction, trailingContent = negativeAction, onAction = closeDialog)
