/*
 * Gathers fixed pieces of the withdraw screen's UI as composable lambdas: a title text, a
 * back-arrow icon and three vertical spacers for lazy list items. Each public property just
 * returns the instance held by a nested object. Every read therefore gives the same lambda, which
 * can be passed straight into a top bar slot or a LazyColumn item.
 */
package leave.prepare

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import androidx.compose.material.icons.filled.ArrowBack

object WithdrawComposables {
    val titleContent: @Composable () -> Unit = TitleContent.instance

    object TitleContent {
        /**
         * The title text is a fixed string, not a resource, so it does not follow the device
         * language.
         */
        val instance: @Composable () -> Unit = {
            Text(
                text = "退会手続きの前に",
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }

    val backButtonContent: @Composable () -> Unit = BackButtonContent.instance

    object BackButtonContent {
        /**
         * contentDescription is null, so accessibility services do not announce the icon; any
         * label must come from the button that wraps it.
         */
        val instance: @Composable () -> Unit = {
            Icon(imageVector = androidx.compose.material.icons.Icons.Filled.ArrowBack, contentDescription = null)
        }
    }

    /**
     * The LazyItemScope receiver limits these spacers to lazy list item content, as in
     * item(content = spacerSmallContent). Their heights are 12dp here, 56dp for large and 24dp for
     * medium.
     */
    val spacerSmallContent: @Composable LazyItemScope.() -> Unit = SpacerSmall.instance

    object SpacerSmall {
        val instance: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    val spacerLargeContent: @Composable LazyItemScope.() -> Unit = SpacerLarge.instance

    object SpacerLarge {
        val instance: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.height(56.dp))
        }
    }

    val spacerMediumContent: @Composable LazyItemScope.() -> Unit = SpacerMedium.instance

    object SpacerMedium {
        val instance: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
