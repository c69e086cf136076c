/*
 * Shows a short "copied" snackbar at the bottom of the screen, above the navigation bar, and calls
 * the given callback once it is dismissed. One remembered host state drives both the visible host
 * and the effect that posts the message.
 */
package app.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/*
コピーの場合はこの処理を使う。
 */
@Composable
fun CopyMessageSnackbar(
    onDismissSnackbar: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        SnackbarHost(
            snackbarHostState,
            modifier = Modifier.navigationBarsPadding(),
            snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
        )
    }
    // Keyed on Unit, so the message is posted once when this composable enters composition, not on
    // each recomposition.
    LaunchedEffect(key1 = Unit) {
        val result = snackbarHostState.showSnackbar(
            message = "コピーしました",
            actionLabel = null,
            duration = SnackbarDuration.Short
        )
        // showSnackbar suspends until the snackbar leaves; only a Dismissed result leads to a 75
        // ms wait and then the callback.
        if (result == SnackbarResult.Dismissed) {
            delay(75)
            onDismissSnackbar()
        }
    }
}
