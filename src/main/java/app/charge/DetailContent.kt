/*
 * Renders the usage-instructions item of the charge detail list from a DorvaLinDetailState. When a
 * barcode image exists, it passes both images, the selected tab and the store name to
 * ModeSelector. Otherwise it shows only the usage image, inset 24dp. The state is read, not held,
 * and tab taps go to onUsageTabSelected, so the caller must supply a new state before the selected
 * tab changes.
 */
package app.charge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DetailContent(
    private val state: DorvaLinDetailState,
    private val onUsageTabSelected: (UsageTab) -> Unit,
    private val onAction: (DetailAction) -> Unit,
) {
    /**
     * Needs a LazyItemScope receiver, so it must be invoked from inside a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        if (state.usageBarcodeImage != null) {
            ModeSelector(
                state = state.selectedUsageTab,
                multiCopyImage = state.usageImage,
                barcodeImage = state.usageBarcodeImage,
                storeName = state.storeName,
                onSelectTab = onUsageTabSelected,
                onChargeAmountCopied = { },
            )
        } else {
            Image(
                painter = state.usageImage.painter(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            )
        }
    }
}
