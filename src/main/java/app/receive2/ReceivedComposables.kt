/*
 * Parameter type Nothing means this error-content lambda can never be invoked.
 */
package app.receive2

import androidx.compose.runtime.Composable

object ReceivedComposables {

    val contentLambda: @Composable (Nothing) -> Unit = {
    }
}
