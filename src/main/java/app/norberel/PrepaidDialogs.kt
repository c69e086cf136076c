/*
 * Holds ready-made composable lambdas with fixed Japanese text or an icon, to be passed as slot
 * content to dialogs and buttons. Each one is a property rather than a function, so a caller
 * passes the same lambda instance straight into a slot parameter.
 */
package app.norberel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.navigation.Colors

object PrepaidDialogs {
    val applyCardContent: @Composable () -> Unit = {
        Text(
            text = "カード申し込み手続き",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * The icon has a null content description, so accessibility services skip it.
     */
    val resultContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver matches the content parameter type of Material button composables, so
     * this lambda can be passed directly as a button's content.
     */
    val stopButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "中止",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "キャンセル",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val stopConfirmContent: @Composable () -> Unit = {
        Text(
            text = "カードの申し込みを中止しますか？"
        )
    }

    val deleteWarningContent: @Composable () -> Unit = {
        Text(
            text = "中止すると入力した内容が削除されます"
        )
    }
}
