/*
 * Holds the top-bar title composable for the notification detail screen: fixed Japanese text in
 * the h6 style and the secondary container colour.
 */
package app.notification.detail

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors

internal object NotificationDetailLambdas {
    val topBarLambda: @Composable () -> Unit = {
        Text(
            text = "お知らせ",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h6,
        )
    }
}
