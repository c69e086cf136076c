/*
 * Composable wrapper that passes the congrats model and callbacks straight to ResultDetails.
 */
package app.result

import androidx.compose.runtime.Composable

@Composable
fun ShowCongratsContent(
    model: GarnoraCongratsModel,
    callbacks: GarnoraCallbacks
) {
    ResultDetails(
        model, callbacks
    )
}
