/*
 * Draws the donation input screen from a UiState. When data is present, it shows the form with the
 * confirm, success and limit handlers. It also shows a loading overlay while the loading flag is
 * set. The close icon is drawn in every case. The internal function builds a fresh
 * DonationInputContent on each composition and invokes it at once, so the class keeps nothing
 * between compositions.
 */
package app.donation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dialog.LoadingScreen
import app.text.textOf
import app.navigation.UiState
import c1.t_2
import jp.co.lorrefen.kifutown.R

private class DonationInputContent(
    val inputState: UiState<DonationInputState, DonationInputError>,
    val callbacks: DonationInputCallbacks,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize()) {
            // With null data only the close icon is drawn, and the loading flag is not read, so no
            // overlay can appear before data exists.
            inputState.data?.let {
                // The form gets only the confirm, success and limit handlers; homeSheet goes to
                // the close icon below, and the other handlers are not used here.
                donationInputForm(
                    it,
                    callbacks.confirmSheet, callbacks.successSheet, callbacks.limitSheet,
                )
                // The overlay comes after the form in the same Box, so it covers the form while a
                // request runs.
                if (inputState.loading) {
                    LoadingScreen(textOf("通信中です"))
                }
            }
            // Drawn last in the Box, so it sits above the form and overlay, even before data
            // arrives; tapping goes back (homeSheet).
            Image(
                painter = painterResource(R.drawable.icon_popup_selectgoogle),
                contentDescription = null,
                modifier = t_2.M(Modifier)
                    .padding(start = 16.dp, top = 8.dp)
                    .size(32.dp)
                    .shadow(4.dp, CircleShape)
                    .clip(CircleShape)
                    .clickable { callbacks.homeSheet() }
                    .align(Alignment.TopStart),
            )
        }
    }
}

/** The input screen's content: the form, the loading overlay while a request runs, and the close icon. */
@Composable
internal fun donationInputContent(
    inputState: UiState<DonationInputState, DonationInputError>,
    callbacks: DonationInputCallbacks,
) = DonationInputContent(inputState, callbacks)()
