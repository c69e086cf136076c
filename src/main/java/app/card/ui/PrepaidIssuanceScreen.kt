/*
 * Draws the card-select screen from the view model's state flow. It shows a titled, scrolling
 * column with one section per card model, and a loading overlay over it while a request runs. On
 * error it shows a dialog whose two buttons both clear the error. The view model comes from Hilt,
 * and bindVM hands its navigation actions to the caller's observer.
 */
package app.card.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showTitledContent

/** The real cards to choose from, each with its fee, limits and an apply button. */
@Composable
fun PrepaidIssuanceScreen(actionHandler: NavigationObserver<CardAction>) {
    val viewModel: PrepaidIssuanceViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    showTitledContent(
        uiState = state,
        title = { Text("申し込むカード", style = MaterialTheme.typography.h5, color = Colors.SecondaryColors.secondaryContainer) },
        mainContent = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Nothing is listed while data is null, as before a load succeeds. Every section
                // shares the view model's listeners, so an apply tap reaches the view model.
                state.data?.forEach { CardTypeSection(it, viewModel.listeners) }
            }
            if (state.loading) LoadingScreen()
        },
        errorContent = { AlertDialog(it, { viewModel.dismissError() }, { viewModel.dismissError() }) },
        onRetry = { },
    )
    actionHandler.bindVM(viewModel)
}
