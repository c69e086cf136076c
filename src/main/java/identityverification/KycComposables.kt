package identityverification

import androidx.compose.runtime.Composable
import l9.e_2
import navigation.AppColors
import q1.x7_2
import q1.z2_2
import q1.z7_2
import s1.a_2

object KycComposables {
    /**
     * Shared composable lambdas. The document heading below reads its style from the current value
     * of z7_2.b.
     */
    val kycStatusLambda: (@Composable () -> Unit) = {
        z2_2.b(a_2.a(), null)
    }
    val identityDocumentLambda: (@Composable () -> Unit) = {
        x7_2.b(
            text = "本人確認書類を選択",
            color = AppColors.SecondaryColors.secondaryContainer,
            style = z7_2.b.current.e
        )
    }
}
