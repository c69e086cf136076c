/*
 * Shared composable lambdas for the Seven Bank ATM top-up screen: the title bar text, and a
 * back-arrow icon without a content description that serves as the close button's content.
 */
package app.topup.sevenbank2

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

object TopUpComposables {
    val titleBarContent: @Composable () -> Unit = {
        Text("セブン銀行ATM チャージ")
    }
    val bodyContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
