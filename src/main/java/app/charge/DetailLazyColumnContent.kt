/*
 * Builds the detail screen's lazy list as a lambda over LazyListScope: a plain header and a
 * state-driven amount header both stick to the top, then optional blocks follow, separated by
 * fixed spacers. The lambda captures state and both callbacks, so it lays out only the state it
 * was built from. The cancel block and the payment guide block are chosen independently; with both
 * flags false the list is just the two headers and two 24.dp spacers.
 */
package app.charge

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.spacerItem

@OptIn(ExperimentalFoundationApi::class)
fun DetailLazyColumnContent(state: DorvaLinDetailState, onEvent: (DetailAction) -> Unit, onSelect: (ClickTarget) -> Unit): Function1<LazyListScope, Unit> {
    return { scope ->
        scope.stickyHeader {
            DorvaLinDetailHeader()
        }
        scope.stickyHeader {
            StickyHeaderContent(
                scope = this,
                state = state
            )
        }
        scope.spacerItem(24.dp, Modifier)
        if (state.showCancelRequestButton) {
            scope.item {
                InfoRowsItem(
                    scope = this,
                    onEvent = onEvent
                )
            }
            scope.spacerItem(12.dp, Modifier)
            scope.item {
                CancelRequestNote()
            }
            scope.spacerItem(32.dp, Modifier)
        }
        if (state.showPaymentGuide) {
            scope.item {
                PaymentGuideSummary(
                    scope = this,
                    state = state
                )
            }
            scope.spacerItem(8.dp, Modifier)
            scope.item {
                PaymentGuideDetails(
                    scope = this,
                    state = state
                )
            }
            scope.spacerItem(16.dp, Modifier)
            // Only the charge choices receive onSelect, for ClickTarget clicks; the other items
            // get onEvent or state.
            scope.item {
                ChargeContent(
                    scope = this,
                    state = state,
                    onSelect = onSelect,
                    onEvent = onEvent
                )
            }
        }
        scope.spacerItem(24.dp, Modifier)
    }
}
