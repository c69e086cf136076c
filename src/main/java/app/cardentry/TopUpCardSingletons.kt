package app.cardentry

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Single shared instances, so every use passes the same lambda and none is built again.
 */
object TopUpCardSingletons {
    val titleComposable: @Composable () -> Unit =
        @Composable { Text("クレジットカードでチャージ") }

    val bodyComposable: @Composable () -> Unit =
        @Composable { Icon(r1.a_2.a(), contentDescription = null) }
}
