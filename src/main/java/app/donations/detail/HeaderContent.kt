/*
 * Renders the header state by passing it unchanged to TitleText.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
internal fun HeaderContent(state: DonationsDetailHeaderState) {
    TitleText(state)
}
