package app.topup.sevenbank2

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import icons.navigationIcon

object TopUpComposables {
    /**
     * Shared top bar title and back icon, reused by the waiting screen.
     */
    val titleBarContent: @Composable () -> Unit = {
        Text("セブン銀行ATM チャージ")
    }
    val bodyContent: @Composable () -> Unit = {
        Icon(navigationIcon, contentDescription = null)
    }
}
