/*
 * Appends the price form's rows to a lazy list in a fixed order with fixed gaps: top spacer,
 * header, input field, amount list, a minimum and step note, the selected row, then a caller-sized
 * gap and bottom spacer. Caller callbacks pass straight to the rows.
 */
package app.pricing.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.LazyListGap
import app.topup.limit.PlusAmountList

internal fun LazyListScope.PriceFormLazyContent(
    state: PriceInputState,
    onTextChange: (String) -> Unit,
    onQuantityChange: (Int) -> Unit,
    onAddClick: () -> Unit,
    bottomSpacing: State<Dp>,
) {
    LazyListGap(8.dp, Modifier)
    item { PriceFormTopSpacer() }
    LazyListGap(32.dp, Modifier)
    item { PriceInputHeader(state = state) }
    LazyListGap(12.dp, Modifier)
    item { PriceInputField(state = state, onTextChange = onTextChange) }
    LazyListGap(12.dp, Modifier)
    // Quantity changes from the list go to the caller, not into state here.
    item { PlusAmountList(amounts = state.amounts, onQuantityChange = onQuantityChange) }
    LazyListGap(8.dp, Modifier)

    item {
        Text(
            text = "※${state.unit}円以上、1,000円単位です。",
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.bodySmall
        )
    }

    LazyListGap(16.dp, Modifier)
    item { SelectedCvsRow(title = state.title, type = state.type, onAddClick = onAddClick) }
    // 下部の余白は表示時点の値を読む
    LazyListGap(bottomSpacing.value, Modifier)
    item { PriceFormBottomSpacer() }
}
