/*
 * Shows a bottom sheet warning that this card's top-up limit will soon be reached. It offers a
 * button that hands the re-issue flow to the caller and a dismiss button that hides the sheet. The
 * caller owns both the sheet state and the coroutine scope, because hiding is a suspend call that
 * must run in a coroutine.
 */
package app.topup.limit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.text.buttonLabel
import app.text.StringTexts
import app.navigation.Colors
import app.ui.PrimaryButton
import app.navigation.TextButton
import androidx.compose.foundation.layout.navigationBarsPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * チャージ上限が近いときのボトムシート
 */
@Composable
fun AlmostTopUpLimitBottomSheet(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onClickReIssue: () -> Unit,
) {
    // The white background and navigationBarsPadding keep the buttons clear of the system
    // navigation bar, and the 24dp side padding applies to every child.
    Column(
        modifier = Modifier
            .background(Color.White)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "このカードのチャージ上限に到達します。再発行しましょう。",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "引き続きご利用いただくには、ネット専用プリカまたはカードの再発行をする必要があります。",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This button only forwards the click, so the sheet stays open unless onClickReIssue hides
        // it.
        PrimaryButton(
            text = buttonLabel("再発行手続きへ"),
            onClick = onClickReIssue,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextButton(
            text = StringTexts.of("やめておく"),
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Colors.white,
                contentColor = Colors.SecondaryColors.tertiary
            ),
            onClick = {
                coroutineScope.launch {
                    // hide() suspends until the closing animation finishes, so it is launched in
                    // the caller's scope instead of being called straight from the click handler.
                    modalBottomSheetState.hide()
                }
            },
        )
        // Bottom gap under the dismiss button, placed inside the navigation-bar padding.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
