/*
 * Holds two shared composable lambdas: one that draws nothing and one that centers a progress
 * spinner over the full area.
 */
package wallet.issuerealcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object IssueRealCardComposables {
    /**
     * Stored once, so every caller shares this same instance.
     */
    val emptyContentLambda: @Composable () -> Unit = { }
    val entranceContentLambda: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
