/*
 * Builds the Compose screen for transfers waiting to be received. TransferRoute gets a Hilt view
 * model, collects its state flow and passes that state, together with the view model's action
 * handler, to TransferScaffold. TransferScaffold hands the choice between main, error and retry
 * content to showTitledContent. When data is present, TransferListContent stacks a summary header
 * above either an empty message or a lazy list. It overlays a bottom button whose measured height
 * comes back as a trailing spacer. Clicks, scroll position and error confirmation reach the
 * handler only through its callbacks.
 */
package app.incomingList.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.ColumnGap
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.listitem.ListItem
import app.listitem.ListItemModel

@Composable
fun TransferRoute(
    navigator: NavigationObserver<ReceiveAction>
) {
    val viewModel: HandoverListViewModel = hiltViewModel()
    // collectAsState turns each emission into Compose state, so every new UiState recomposes this
    // route and the whole scaffold below it.
    val state by viewModel.stateFlow.collectAsState()
    navigator.bindVM(viewModel)
    TransferScaffold(state, viewModel.actionHandler)
    // The refresh request sits in OnceEffect with the constant key Unit, not in the composable
    // body, because the body runs again on every recomposition that a state emission causes.
    OnceEffect(Unit) {
        viewModel.actionHandler.onRefresh()
    }
}

/**
 * Header with two white blocks on an onSurface backing: the total amount with its row count, then
 * the list title with a link-styled button for the received history.
 */
@Composable
internal fun TransferSummary(
    amount: Long,
    count: Int,
    onHandoverClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Colors.LightColors.onSurface, RectangleShape)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().background(Colors.LightColors.surface, RectangleShape).padding(horizontal = 16.dp)
        ) {
            ColumnGap(8.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("送金総額", style = MaterialTheme.typography.subtitle1)
                Text(
                    buildAnnotatedString {
                        withStyle(TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, lineHeight = 28.sp).toSpanStyle()) {
                            // "%,d" groups digits with the default locale's separator, so in an
                            // English locale 1234567 renders as 1,234,567. The unit is then
                            // appended in a smaller style.
                            append("%,d".format(amount))
                        }
                        withStyle(MaterialTheme.typography.subtitle1.toSpanStyle()) {
                            append("円")
                        }
                    }
                )
            }
            Divider()
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("対象件数", color = Colors.Text.secondary, style = MaterialTheme.typography.body2)
                Text(
                    buildAnnotatedString {
                        withStyle(MaterialTheme.typography.body2.toSpanStyle()) {
                            append(count.toString())
                        }
                        withStyle(MaterialTheme.typography.caption.toSpanStyle()) {
                            append("件")
                        }
                    },
                    color = Colors.Text.secondary
                )
            }
        }
        // This gap between two surface-coloured blocks lets the outer onSurface background show
        // through as a separator band.
        ColumnGap(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(Colors.LightColors.surface, RectangleShape)
                .padding(top = 16.dp, bottom = 12.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("受取り待ち送金一覧", style = MaterialTheme.typography.subtitle1)
            Text(
                "受取り済み送金履歴",
                modifier = Modifier.clip(RoundedCornerShape(52))
                    .background(Colors.LightColors.onSurface, RectangleShape)
                    .clickable { onHandoverClick() }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline
            )
        }
    }
}

/**
 * Draws nothing unless the state is a ReceiveButtonState. A SubtitleProvider gets a subtitle above
 * the button, and any other receive state gets the bare button. onPositioned is attached in both
 * branches so the caller can measure whatever is shown.
 */
@Composable
internal fun TransferListItem(
    modifier: Modifier,
    item: ButtonState,
    onClick: () -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit
) {
    if (item is ReceiveButtonState) {
        if (item is SubtitleProvider) {
            // The caller's modifier is chained after the surface background, so that background
            // fills the full width and the caller's padding is inside it. onGloballyPositioned
            // comes last and reports the size inside that padding, including the subtitle.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(Colors.LightColors.surface, RectangleShape)
                    .then(modifier)
                    .onGloballyPositioned(onPositioned),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ColumnGap(24.dp)
                Text(item.subtitle, color = Colors.SecondaryColors.tertiary, style = MaterialTheme.typography.subtitle2)
                ColumnGap(16.dp)
                AppButton.filled(Modifier.fillMaxWidth(), AppButtonModel(item.title, AppButtonSize.Medium, onClick, item.isEnabled))
            }
        } else {
            // Here the caller's modifier comes first and fillMaxWidth after it, so the reported
            // size is the button alone within the caller's padding.
            AppButton.filled(modifier.fillMaxWidth().onGloballyPositioned(onPositioned), AppButtonModel(item.title, AppButtonSize.Medium, onClick, item.isEnabled))
        }
    }
}

@Composable
internal fun TransferScaffold(
    state: UiState<IncomingListModel, ErrorCode>,
    actions: ReceiveActionHandler
) {
    showTitledContent(
        state,
        title = ReceiveComposables.title,
        actions = {
            IconButton(onClick = actions.onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            val model = state.data
            if (model != null) {
                TransferListContent(
                    model,
                    actions.onHandoverClick,
                    actions.onItemClick,
                    actions.onButtonClick,
                    actions.onScrolled
                )
            }
        },
        errorContent = {
            AlertDialog(DialogPresets.serverErrorDialog, { _ -> actions.onErrorConfirm(it) }, { _ -> actions.onErrorConfirm(it) })
        },
        onRetry = actions.onRefresh
    )
}

@Composable
internal fun TransferListContent(
    model: IncomingListModel,
    onHandoverClick: () -> Unit,
    onItemClick: (ListItemModel) -> Unit,
    onButtonClick: () -> Unit,
    onScrolled: (Int) -> Unit
) {
    // Measured size of the bottom button
    val buttonSize = remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // The remember is keyed on density, so the px-to-dp conversion is rebuilt if density changes.
    // derivedStateOf reads buttonSize, so the spacer updates once the button is measured. For
    // example, 144 px at density 3 gives 48.dp.
    val bottomPadding by remember(density) {
        derivedStateOf { with(density) { buttonSize.value.height.toDp() } }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            TransferSummary(amount = model.amount, count = model.count, onHandoverClick)
            // An empty list shows a centred message instead, and the bottom button below is also
            // skipped.
            if (model.items.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("受取り待ちの送金はありません", color = Colors.Text.secondary)
                }
            } else {
                val listState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    items(model.items) { item ->
                        ListItem(item) { onItemClick(item) }
                        Divider()
                    }
                    // This trailing spacer matches the overlaid button's height so the last row
                    // can scroll out from under it. Before the first measurement it is zero
                    // height.
                    item { Spacer(Modifier.height(bottomPadding)) }
                }
                // The effect is keyed on Unit, so the collector starts once each time this branch
                // enters composition. snapshotFlow emits only when the index actually changes, not
                // on every scroll pixel.
                LaunchedEffect(Unit) {
                    snapshotFlow { listState.firstVisibleItemIndex }.collect { onScrolled(it) }
                }
            }
        }
        // This repeats the list's non-empty check, so the button and its spacer always appear
        // together.
        if (model.items.isNotEmpty()) {
            // The callback is remembered so the same lambda instance is passed on every
            // recomposition. It only writes the measured size into buttonSize, which feeds
            // bottomPadding.
            val onPositioned: (LayoutCoordinates) -> Unit = remember {
                { coordinates -> buttonSize.value = coordinates.size.toSize() }
            }
            TransferListItem(
                Modifier.padding(horizontal = 24.dp)
                    .padding(bottom = 24.dp)
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                model.buttonState,
                onButtonClick,
                onPositioned
            )
        }
    }
}
