/*
 * Bottom-sheet content asking the user to confirm a donation: a heading, the amount about to be
 * transferred, notes that the choice is final and that no receipts are issued, then confirm and
 * cancel buttons. Confirm is handed straight to onClickConfirm, while cancel hides the sheet
 * through the given scope and state. The caller therefore decides what happens to the sheet after
 * confirming.
 */
package app.donation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.TextButton
import app.navigation.TextButtonDefaultColors
import app.text.StringTexts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConfirmSheet(
    coroutineScope: CoroutineScope,
    amount: Int,
    modalBottomSheetState: ModalBottomSheetState,
    onClickConfirm: () -> Unit
) {
    // The white rectangular background keeps the sheet opaque, and the navigation-bar padding
    // keeps its buttons clear of the system navigation bar.
    Column(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "この内容で決定しますか？",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "決定すると、${amount.toAmountString()}円が送金（譲渡）されます。",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "※決定後は変更できません。\n※このプロジェクトでは領収書を発行しておりません。",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.body2,
        )

        // 決定・やめておくボタン
        Spacer(modifier = Modifier.height(24.dp))
        // This does not hide the sheet itself; onClickConfirm must close it if that is wanted.
        TextButtonDefaultColors(StringTexts.of("決定する"), onClick = onClickConfirm)
        Spacer(modifier = Modifier.height(8.dp))
        // hide is a suspend function that animates the sheet away, so it is launched in the
        // caller's scope rather than called directly from the click handler.
        TextButton(
            StringTexts.of("やめておく"),
            onClick = {
                coroutineScope.launch { modalBottomSheetState.hide() }
            },
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Colors.white,
                contentColor = Colors.SecondaryColors.tertiary
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
