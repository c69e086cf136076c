/*
 * Renders the coupon list screen with Jetpack Compose. CouponScreen gets its view model through
 * Hilt, collects that model's state and passes it, the caller's list state and the model's effect
 * to CouponContent. CouponContent hands the state to showRefreshableContent and supplies three
 * things: the list body, an error dialog wired to the effect's confirm and dismiss handlers, and a
 * fallback message. Rows are drawn by CouponItemCard, which places ExpiryBadge inside its expiry
 * column.
 */
package app.coupon.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.coupon.navigation.CouponDestination
import app.dialog.AlertDialog
import app.dialog.DialogState
import app.navigation.ColumnGap
import app.navigation.CouponColors
import app.navigation.LazyItemGap
import app.navigation.NavigationObserver
import app.navigation.RowGap
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showRefreshableContent
import app.ui.theme.subText

/**
 * Clipping comes before background so the fill follows the 8dp rounded corners, and padding comes
 * after it so the horizontal space falls inside the coloured pill. Being a ColumnScope extension,
 * it can only be called inside a Column.
 */
@Composable
fun ColumnScope.ExpiryBadge(
    text: String,
    textColor: Color,
    backgroundColor: Color,
) {
    Text(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp),
        text = text,
        style = MaterialTheme.typography.overline,
        color = textColor,
    )
}

@Composable
fun CouponScreen(
    navigator: NavigationObserver<CouponDestination>,
    lazyListState: LazyListState,
) {
    // hiltViewModel returns the instance held by the current view model store owner, so
    // recomposition reuses the same model instead of creating a new one.
    val viewModel: CouponListViewModel = hiltViewModel()
    // collectAsState recomposes this screen each time the model's state flow emits, and the by
    // delegate reads the latest value.
    val state by viewModel.state.collectAsState()

    // This runs on every composition of the screen, not just the first.
    navigator.bindVM<CouponListViewModel>(viewModel)

    CouponContent(
        state = state,
        lazyListState = lazyListState,
        effect = viewModel.effect,
    )
}

/**
 * Reads only its parameters, never the view model, so any UiState can drive it. When state.data is
 * null the content lambda draws nothing. An empty item list shows a centred message, and otherwise
 * CouponListView draws the rows.
 */
@Composable
fun CouponContent(
    state: UiState<GarnoraItemsModel, DialogState>,
    lazyListState: LazyListState,
    effect: UiEffect,
) {
    // リフレッシュ可能な状態表示
    showRefreshableContent(
        state = state,
        onRefresh = effect.onRefresh,// リフレッシュ処理
        content = {
            state.data?.let { garnoraItemsModel ->
                if (garnoraItemsModel.items.isEmpty()) {
                    // 空の場合のメッセージ
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(CouponColors.Background.screen),
                        contentAlignment = Alignment.Center
                    ) {
                        // Covers the whole screen with the screen background so the empty state
                        // does not look like a blank list.
                        Text(
                            "アイテムはありません",
                            color = CouponColors.Content.secondaryContainer,
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                } else {
                    // LazyColumnでアイテムを縦列1つ表示し、スクロール可能にする
                    CouponListView(garnoraItemsModel, effect, lazyListState)
                }
            }
        },
        errorDialog = { dialog ->
            // エラー発生時のダイアログ表示
            AlertDialog(
                dialogState = dialog,
                onDismiss = effect.onDismiss,
                onConfirm = effect.onConfirm
            )
        },
        message = "データを表示できません"// エラーメッセージ
    )
}

/**
 * Only the title column has a weight. The icon, expiry column and quantity keep their natural
 * widths, so on a narrow screen the title and description get squeezed first.
 */
@Composable
fun CouponItemCard(item: GarnoraItemModel) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CouponColors.Background.surface)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null description leaves this icon out of accessibility announcements.
        Image(
            painter = item.icon.toPainter(),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        RowGap(4f)
        // weight(1f) gives this column all the width left after the fixed-size siblings are
        // measured.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.subtitle1,
                color = CouponColors.Content.secondary,
            )
            Text(
                text = item.description,
                style = MaterialTheme.typography.subText,
                color = CouponColors.Content.onSecondary,
            )
        }
        RowGap(12f)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "利用期限",
                style = MaterialTheme.typography.subText,
                color = CouponColors.Content.tertiary,
            )
            ColumnGap(4f)
            // Arguments are positional, in the order text, textColor, backgroundColor, so swapping
            // the two colours would compile but render wrongly.
            ExpiryBadge(
                item.nearestExpiry,
                item.expiryColor,
                item.expiryBackgroundColor
            )
        }
        RowGap(12f)
        // An 8dp image placed just before the quantity text.
        Image(
            painter = painterResource(2131231121),
            contentDescription = null,
            modifier = Modifier.size(8.dp),
        )
        RowGap(4f)
        Text(
            text = item.quantity,
            style = MaterialTheme.typography.h4,
            color = CouponColors.Content.secondary,
        )
    }
}

@Composable
fun CouponListView(
    items: GarnoraItemsModel,
    effect: UiEffect,
    lazyListState: LazyListState,
) {
    // The LazyListState belongs to the caller, so the scroll position lasts as long as the caller
    // keeps that object.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(CouponColors.Background.screen),
        state = lazyListState, // 渡された LazyListState を使用
    ) {
        // 空のItemを追加して余白を持たせる
        LazyItemGap(16f)
        // No key is given, so items are tracked by position. A Divider follows every card,
        // including the last one.
        items(items.items) { item ->
            CouponItemCard(item)
            Divider()
        }
    }
}
