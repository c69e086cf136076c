package app.restricted

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.resolveText
import app.text.StringTexts

/**
 * [showRestricted] のボタン内容のシングルトン
 */
object DetailsSingletons {
    /**
     * [androidx.compose.material.Button] の内容
     */
    val detailsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = resolveText(StringTexts.of("詳しくはこちら")),
            modifier = Modifier.padding(vertical = 6.dp),
            style = MaterialTheme.typography.button,
        )
    }
}
