/*
 * Holds the composable lambdas the license screen passes to showTitledContent: a back-arrow icon,
 * the styled header text, and an error slot that renders nothing.
 */
package app.licenses

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors

object LicenseMenuComposables {
    /**
     * No content description, so accessibility services get no label for this icon.
     */
    val footerLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
    val termsLambda: @Composable () -> Unit = {
        Text(
            text = "利用規約・プライバシーポリシー",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.headlineMedium
        )
    }
    /**
     * Takes Nothing, so this lambda can never actually be invoked with a value.
     */
    val noopLambda: @Composable (Nothing) -> Unit = { }

}
