/*
 * Holds the fixed composable pieces the card selection screen plugs in: the title text, the back
 * arrow, an error slot, the logo row and a bottom inset spacer. They are stored as lambda values
 * on an object, so callers get the same instances every time instead of new lambdas.
 */
package ds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.navigation.Colors
import app.R

internal object CardSelectPreviews {
    val topBarComposable = @Composable {
        Text(
            text = "街のお店で使う",
            style = MaterialTheme.typography.h5,
            color = Colors.SecondaryColors.secondaryContainer
        )
    }

    val backIconComposable = @Composable {
        Icon(
            imageVector = Icons.Default.ArrowBack, contentDescription = null
        )
    }

    /**
     * Takes Nothing to match the screen's UiState error type; since Nothing has no values, this
     * lambda can never actually be called.
     */
    val emptyListComposable: @Composable (Nothing) -> Unit = {}

    val iconItemComposable: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.logo_dapio_icon),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )
    }

    /**
     * Pads the bottom of the list by the navigation bar height so the last content clears the
     * system bar.
     */
    val progressItemComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
