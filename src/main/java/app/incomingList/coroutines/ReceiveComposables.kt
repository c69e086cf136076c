/*
 * Holds fixed composable lambdas for the incoming-handover screen: a title text in the primary
 * text color, a back-arrow navigation icon, and a spacer used as the list's last item.
 * IncomingListContent adds bottomSpacer after its rows and gap.
 */
package app.incomingList.coroutines

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.navigation.Colors

internal object ReceiveComposables {

    val title: @Composable () -> Unit = {
        Text(
            "受取り待ち送金",
            color = Colors.Text.primary,
            style = MaterialTheme.typography.h5
        )
    }

    /**
     * The icon has no content description, so accessibility services get no label from it.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

    // Trailing list item that keeps the last row clear of the bottom inset
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }
}
