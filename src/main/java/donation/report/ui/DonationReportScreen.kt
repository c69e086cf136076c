/*
 * Renders the donation report list screen with Jetpack Compose. ReportScreen gets the Hilt view
 * model, collects its UI state and passes it, with the view model's callbacks, to ItemList.
 * ItemList hands loading, refresh and errors to showPaddedRefreshableContent. When data is
 * present, ItemsColumn lays out a header, one ItemCard per report and a trailing inset spacer, and
 * an update-suggestion dialog can sit on top of the list. In the error slot, an AlertDialog is
 * drawn from the given dialog state.
 */
package donation.report.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.dialog.DialogButton
import app.dialog.DialogModel
import app.image.ImageResources
import app.navigation.ColumnGap
import app.navigation.Colors
import app.navigation.ImageResource
import app.navigation.NavigationObserver
import app.navigation.RowGap
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showPaddedRefreshableContent
import donation.report.action.ReportsListAction

@Composable
fun ReportScreen(
    navigator: NavigationObserver<ReportsListAction>, lazyListState: LazyListState
) {
    // Obtained through Hilt, so the same instance survives recompositions for the current
    // view-model owner instead of being rebuilt on each call.
    val viewModel: DonationReportsListViewModel = hiltViewModel()

    // Recomposes this screen whenever the view model emits a new UiState.
    val reportsListState by viewModel.uiState.collectAsState()

    // Runs on every recomposition of ReportScreen, because it sits directly in the composable
    // body.
    navigator.bindVM(viewModel)

    ItemList(
        uiState = reportsListState,
        lazyListState = lazyListState,
        callbacks = viewModel.callbacks,
    )
}


/**
 * Takes the state and callbacks as parameters rather than the view model, which keeps rendering
 * separate from state ownership.
 */
@Composable
fun ItemList(
    uiState: UiState<DonationReportsListState, DialogModel>,
    lazyListState: LazyListState,
    callbacks: ReportsListCallbacks,
) {
    // Refresh requests go straight to callbacks.onRefresh, and the error slot receives the dialog
    // state to show.
    showPaddedRefreshableContent(
        uiState,
        onRefresh = callbacks.onRefresh,
        mainContent = {
            val state = uiState.data
            if (state != null) {
                // With null data nothing is drawn in the main slot, so neither the list nor the
                // update dialog appears.
                ItemsColumn(
                    list = state.items,
                    onItemClick = callbacks.onItemClick,
                    lazyListState = lazyListState
                )
                // The update dialog is drawn on top of the list, not in its place, so the list
                // stays composed while the dialog is shown.
                if (state.isShowingSuggestAppUpdateDialog) {
                    // remember(callbacks) keeps the same lambda instances across recompositions
                    // until callbacks changes. The first lambda calls onError and the second calls
                    // onDismiss, and both ignore the DialogModel argument.
                    AlertDialog(
                        DialogPresets.updateDialog,
                        remember(callbacks) {
                            { _: DialogModel -> callbacks.onError.invoke() }
                        },
                        remember(callbacks) {
                            { _: DialogModel -> callbacks.onDismiss.invoke() }
                        }
                    )
                }
            }
        },
        errorContent = { dialogState ->
        AlertDialog(
            dialogState,
            { callbacks.onMenuAction(DialogButton.Positive) },
            { callbacks.onIgnore(DialogButton.Negative) }
        )
    })
}

/**
 * The whole row, including its 16 dp vertical padding, is the click target because clickable is
 * applied before padding. A click passes the item itself back.
 */
@Composable
fun ItemCard(item: DonationReportItemModel, onClick: (DonationReportItemModel) -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = {
                onClick(item)
            })
            .padding(
                vertical = 16.dp
            )
            .fillMaxWidth(1.0f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The thumbnail is a fixed 132 by 84 dp box. Crop fills that box and may cut the image
        // edges, and the clip then rounds its corners by 4 dp.
        ImageResource(
            modifier = Modifier
                .size(
                    width = 132.dp,
                    height = 84.dp
                )
                .clip(RoundedCornerShape(4.dp)),
            imageRes = ImageResources.fromFireStoreImage(item.image),
            contentScale = ContentScale.Crop
        )
        RowGap(16.dp)
        // Fills the width left after the image and the gap, with the subtitle drawn above the
        // title.
        Column(modifier = Modifier.fillMaxWidth(1.0f)) {
            Text(
                text = item.subtitle,
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.caption
            )
            ColumnGap(8.dp)
            Text(
                text = item.title,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

@Composable
fun ItemsColumn(
    list: List<DonationReportItemModel>,
    onItemClick: (DonationReportItemModel) -> Unit,
    lazyListState: LazyListState
) {
    // The horizontal 16 dp content padding also applies to the header and the trailing spacer.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The header text scrolls with the list as its first item.
        item(content = ItemComposables.supportItemContent)
        // Every row gets the same content type from ListItemKey, so the list can reuse row
        // compositions. No key is given, so rows are tracked by position.
        items(list, contentType = ListItemKey) { item ->
            ItemCard(item = item, onClick = onItemClick)
            // Each report, including the last one, is followed by a divider.
            Divider(color = Colors.DarkColors.surfaceDim)
        }
        // The trailing spacer lets the last row scroll above the navigation bar.
        item(content = ItemComposables.dividerItemContent)
    }
}
