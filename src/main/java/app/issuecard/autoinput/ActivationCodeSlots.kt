/*
 * Holds three fixed composable lambdas that the activation screen passes into its titled layout: a
 * headline text, a back-arrow icon and a centered spinner that fills the screen. They are plain
 * values on an object, so every use of the screen shares the same lambdas.
 */
package app.issuecard.autoinput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation.Colors

object ActivationCodeSlots {

    val titleSlot: @Composable (() -> Unit) = {
        Text(
            text = "利用開始手続き",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h5
        )
    }

    val iconSlot: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * The body only ever shows a spinner, because on success the view model sends a navigation
     * event instead of putting a result into the state.
     */
    val bodySlot: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

}
