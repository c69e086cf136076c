/*
 * Holds composable lambdas for the withdrawal screen: the top-bar title, an icon-only body and an
 * introductory text for the confirmation list.
 */
package app.withdrawal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.Colors
import icons.navigationIcon
import lazylist.ListItemScope
import material.Icon
import material.LocalTextStyles
import material.Text

object WithdrawalContents {
    val topBarContent: @Composable () -> Unit =
        { Text(text = "退会手続き", color = Colors.SecondaryColors.secondaryContainer, style = LocalTextStyles.current.title) }

    /**
     * The null contentDescription means accessibility services treat the icon as decoration.
     */
    val bodyContent: @Composable () -> Unit = { Icon(navigationIcon, contentDescription = null) }

    /**
     * This runs with ListItemScope as its receiver, so it belongs inside that list's item content.
     * It tells the user to check the content below and switch the confirmation on before
     * proceeding.
     */
    val confirmationContent: @Composable ListItemScope.() -> Unit = {
        Text(
            text = "以下の内容を確認のうえ、確認ボタンをオン（有効）にしてお進みください。",
            modifier = androidx.compose.foundation.layout.g_2.h(
                androidx.compose.foundation.layout.i_2.c(
                    1f,
                    Modifier
                ), 24.0f, 0.0f, 2
            ),
            style = LocalTextStyles.current.body
        )
        androidx.appcompat.widget.l_2.a(
            androidx.compose.foundation.layout.i_2.d(
                16.0f,
                Modifier
            )
        )
    }
}
