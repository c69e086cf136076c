/*
 * Renders the raffle result screen from a UiState. When content exists, a full-size Box stacks the
 * result page, a circular close icon and, while loading, a loading overlay. A keyed effect passes
 * the current bottom-sheet state to ConfirmApplyViewModel.
 */
package app.raffle

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dialog.LoadingScreen
import app.navigation.UiState
import c1.t_2
import q1.m4_2

internal class RafflesResultContent(
    private val state: UiState<RafflesResultStatus, RafflesErrorType>,
    private val actions: RafflesResultActions,
    private val navigator: m4_2,
) {
    @Composable
    operator fun invoke() {
        // Without content the function returns before the Box and the effect, so this screen draws
        // nothing.
        val resultContent = state.content ?: return
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            RaffleResultPage(
                resultContent = resultContent,
                actions = actions,
            )
            // Clickable comes after clip, so its press indication is drawn inside the circle; the
            // icon runs onClickCreateRaffle.
            Image(
                painter = painterResource(R.drawable.ic_close_white),
                contentDescription = null,
                modifier = t_2.M(Modifier.align(Alignment.TopEnd))
                    .padding(top = 12.dp, end = 16.dp)
                    .size(32.dp)
                    .shadow(elevation = 4.dp, shape = CircleShape)
                    .clip(CircleShape)
                    .clickable(onClick = { actions.onClickCreateRaffle() }),
            )
            // Drawn last, so the overlay sits above both the page and the close icon.
            if (state.isLoading) {
                LoadingScreen()
            }
        }
        // Keyed on bottomSheet, so the effect runs again only when the sheet state changes, for
        // example from Hide to Show.
        LaunchedEffect(resultContent.bottomSheet) {
            ConfirmApplyViewModel(
                bottomSheetModalState = resultContent.bottomSheet,
                navigator = navigator,
                actions = actions,
            )
        }
    }
}
