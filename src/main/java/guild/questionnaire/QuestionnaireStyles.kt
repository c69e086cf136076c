/*
 * Shared composable pieces for the questionnaire screen: a title text, a back-arrow icon with no
 * content description, an exception handler, and a divider usable as a lazy-list item.
 */
package guild.questionnaire

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.navigation.Colors

internal object QuestionnaireStyles {
    val titleContent: @Composable () -> Unit = {
        Text(
            "参加応募",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.titleMedium
        )
    }
    val toolbarContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, null)
    }
    /**
     * The body is empty, so any exception passed here renders nothing.
     */
    val errorHandler: @Composable (Exception) -> Unit = {
    }
    /**
     * Used as the final item of QuestionnaireLazyList.
     */
    val itemDivider: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }
}
