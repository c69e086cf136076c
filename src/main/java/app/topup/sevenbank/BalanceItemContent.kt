/*
 * Renders an empty Spacer in a lazy list, with a height that follows a Dp State.
 */
package app.topup.sevenbank

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class BalanceItemContent(private val state: State<Dp>) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading state.value here makes the Spacer recompose when that height changes.
        Spacer(
            modifier = Modifier.height(state.value)
        )
    }
}
