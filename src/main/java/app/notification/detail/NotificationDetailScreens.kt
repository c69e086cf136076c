/*
 * Draws the notification detail screen. NotificationScreen gets its view model from Hilt, collects
 * its UI state and passes the state and the listener to NotificationContent. NotificationContent
 * lets showTitledContent choose between the detail body, an error dialog and retry, and
 * DetailContent lays out one notification's fields. Every listener method yields a lambda, so a
 * handler is fetched by calling the method and run by calling what it returns.
 */
package app.notification.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.navigation.ColumnGap
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.dialog.DialogPresets
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.foundation.layout.navigationBarsPadding
import app.navigation.bindVM

@Composable
fun NotificationScreen(navigator: NavigationObserver<NotificationDetailAction>) {
    val viewModel = hiltViewModel<NotificationDetailViewModel>()
    // Collecting the flow here makes the screen recompose whenever the view model emits a new
    // state.
    val uiState = viewModel.uiState.collectAsState().value
    NotificationContent(uiState = uiState, viewEventListeners = viewModel.listener)
    navigator.bindVM(viewModel)
}

@Composable
internal fun NotificationContent(
    uiState: UiState<NotificationDetailState, NotificationError>,
    viewEventListeners: NotificationDetailListener,
) {
    showTitledContent(
        uiState = uiState,
        title = NotificationDetailLambdas.topBarLambda,
        actions = {
            IconButton(onClick = viewEventListeners.onUp()) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        },
        mainContent = {
            uiState.data?.let { DetailContent(it) }
        },
        errorContent = { alert ->
            AlertDialog(
                if (alert == NotificationError.NWConnectionError) DialogPresets.dataLoadErrorDialog else DialogPresets.serverErrorDialog,
                { viewEventListeners.onAction()(alert) },
                { viewEventListeners.onStateChange()(alert) },
            )
        },
        onRetry = viewEventListeners.onReset(),
    )
}

@Composable
private fun DetailContent(state: NotificationDetailState) {
    // The whole column scrolls and is inset above the navigation bar. The test tags on it and on
    // its texts let UI tests find each field.
    Column(
        modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Colors.LightColors.surface)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .testTag("MAIN_CONTENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ColumnGap(24.dp)
        // Percent-based corners of 74 turn the bordered type label into a rounded pill.
        Text(
            modifier =
                Modifier
                    .border(
                        1.dp,
                        Colors.SecondaryColors.secondary,
                        shape = RoundedCornerShape(74),
                    ).padding(horizontal = 8.dp, vertical = 3.dp)
                    .testTag("TYPE"),
            text = state.type,
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.caption,
        )
        // Type, title and date are stacked with 6 dp gaps, and 16 dp then separates the header
        // from the divider and the body.
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            modifier = Modifier.testTag("TITLE"),
            text = state.title,
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h6,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            modifier = Modifier.testTag("DELIVERY_DATE"),
            text = state.deliveryDate,
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.caption,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Divider()
        Spacer(modifier = Modifier.height(16.dp))
        // The body is optional: when it is null, no body text is drawn, but the divider above it
        // still is.
        state.body?.let { body ->
            Text(
                modifier = Modifier.testTag("BODY"),
                text = body,
                color = Colors.SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.body2,
            )
        }
        ColumnGap(16.dp)
    }
}
