/*
 * Holds composable lambdas that are built once and shared: a title text reading "charge by credit
 * card" and a back-arrow icon with no content description.
 */
package app.cardentry

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.automirrored.filled.ArrowBack

object TopUpCardSingletons {
    val titleComposable: @Composable () -> Unit =
        @Composable { Text("クレジットカードでチャージ") }

    val bodyComposable: @Composable () -> Unit =
        @Composable { Icon(androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
}
