/*
 * Shows the withdrawal screen title as one large text in the primary dark colour, tagged so that
 * UI tests can find it.
 */
package app.withdrawal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.navigation.Colors
import material.LocalTextStyles
import androidx.compose.material.Text

@Composable
internal fun WithdrawalTitle(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier.testTag(WithdrawalTags.TITLE),
        color = Colors.PrimaryColors._191b1e,
        style = LocalTextStyles.current.titleLarge
    )
}
