/*
 * Draws the whole detail screen by handing the state and listener to ContentBody.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
internal fun DonationsDetailContent(
    state: DonationsDetailState,
    callbacks: DetailEventListener,
) {
    ContentBody(
        state,
        callbacks,
    )
}
