/*
 * Reads the amount and an optional share text from the back stack entry's arguments. It then lays
 * out, top to bottom, the congratulation, the amount with its unit, an optional share button, and
 * the home and close buttons.
 */
package raffleactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.donation.amountUnitText
import app.donation.toAmountString
import app.navigation.ColumnGap
import app.navigation.NavigationObserver
import util.share

/**
 * The raffle's congrats for a prize paid into the wallet (route raffles/congrats): the amount, the
 * share text when the route carries one, and its two ways out, handed straight to [navigator].
 */
@Composable
fun RaffleActionsScreen(navigator: NavigationObserver<RaffleAction>) {
    // Arguments come from the current back stack entry; outside a NavBackStackEntry they are null,
    // so the amount shows as 0 and no share button appears.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    // Route arguments arrive as strings: "1500" becomes 1500, while a missing or non-numeric value
    // such as "abc" falls back to 0.
    val amount = arguments?.getString("amount")?.toIntOrNull() ?: 0
    val shareText = arguments?.getString("share_text")
    val context = LocalContext.current
    val buttonModifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("おめでとうございます！", style = MaterialTheme.typography.displaySmall)
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
            Text(amount.toAmountString(), style = MaterialTheme.typography.displayMedium)
            Text(amountUnitText(), style = MaterialTheme.typography.headlineLarge)
        }
        Text("獲得しました！", style = MaterialTheme.typography.displaySmall)
        ColumnGap(24.dp)
        if (shareText != null) {
            // Sharing is handled on this screen through the context and sends nothing to the
            // navigator.
            AppButton.outlined(buttonModifier, AppButtonModel("当選結果をシェア", AppButtonSize.Large, { context.share(shareText) }, true))
            ColumnGap(8.dp)
        }
        // The home button hands the navigator Confirm.
        AppButton.filled(buttonModifier, AppButtonModel("ホームに戻る", AppButtonSize.Large, { navigator.onNavigate(RaffleAction.Confirm) }, true))
        ColumnGap(8.dp)
        // The close button sends Click, so the navigator tells the two exits apart by Confirm and
        // Click.
        AppButton.outlined(buttonModifier, AppButtonModel("閉じる", AppButtonSize.Large, { navigator.onNavigate(RaffleAction.Click) }, true))
    }
}
