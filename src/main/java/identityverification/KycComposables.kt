/*
 * Provides two ready-made composable lambdas for the KYC screens: a back-arrow icon with no
 * content description, and a fixed heading for choosing an identity document.
 */
package identityverification

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.navigation.Colors as AppColors

object KycComposables {
    /**
     * Shared composable lambdas. The document heading below reads its style from the current
     * typography.
     */
    val backIconLambda: (@Composable () -> Unit) = {
        Icon(Icons.Filled.ArrowBack, null)
    }
    /**
     * The colour is fixed to the app's secondary container constant rather than taken from the
     * theme, while size and weight follow the h5 style.
     */
    val identityDocumentLambda: (@Composable () -> Unit) = {
        Text(
            text = "本人確認書類を選択",
            color = AppColors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h5
        )
    }
}
