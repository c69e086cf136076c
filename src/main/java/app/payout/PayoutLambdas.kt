/*
 * Holds shared composable slots for the payout screen: the title text, the back-arrow icon used
 * inside the title's button, and an error slot.
 */
package app.payout

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors.SecondaryColors

object PayoutLambdas {

    val limitNoticeContent: @Composable () -> Unit = {
        Text(
            text = "10万円を超える受取り",
            style = MaterialTheme.typography.h5,
            color = SecondaryColors.secondaryContainer,
        )
    }


    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }

    /**
     * Draws nothing, so an error state shows no content from this slot.
     */
    val errorContent: @Composable (Exception) -> Unit = {}
}
