/*
 * Bridges a Material 3 SheetState to the Material ModalBottomSheetState that the other
 * TopUpSelectSheet overload takes, keeping the two in step in both directions, and passes every
 * click handler and the content on unchanged.
 */
package paymentmethod

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/** The sheet opened and closed through a Material 3 sheet state, which the sheet's own layout state follows. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TopUpSelectSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onClickCreditTopUp: () -> Unit,
    onClickSevenTopUp: () -> Unit,
    onClickCvsTopUp: () -> Unit,
    onClickReward: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The layout state starts hidden, and skipHalfExpanded makes showing it open straight to full
    // height.
    val layoutState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Each change in the outer sheet's visibility shows or hides the layout sheet.
    LaunchedEffect(sheetState.isVisible) { if (sheetState.isVisible) layoutState.show() else layoutState.hide() }
    // When the layout sheet ends up hidden on its own, the outer state is hidden too, so the next
    // show from outside runs again.
    LaunchedEffect(layoutState.isVisible) { if (!layoutState.isVisible) sheetState.hide() }
    TopUpSelectSheet(scope, layoutState, onClickCreditTopUp, onClickSevenTopUp, onClickCvsTopUp, onClickReward, content = content)
}
