/*
 * Wraps CopyMessageSnackbar as a composable function object that holds its dismiss callback.
 */
package app.navigation

import androidx.compose.runtime.Composable

class CopyMessageSnackbarWrapper(private val onDismiss: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CopyMessageSnackbar(onDismiss)
    }
}
