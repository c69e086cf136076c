/*
 * Renders a Closed state by passing its header image to DescriptionText.
 */
package raffles.home

import androidx.compose.runtime.Composable
import g1.p_2
import raffles.home.RafflesHomeState.Closed

@Composable
internal fun StateBoundComposable(modifier: p_2, state: Closed) {
    DescriptionText(state.headerImageFile)
}
