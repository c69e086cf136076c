/*
 * Header item that renders only the charge amount section for the state.
 */
package app.charge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun StickyHeaderContent(scope: LazyItemScope, state: DorvaLinDetailState) {
    ChargeAmountSection(state = state)
}
