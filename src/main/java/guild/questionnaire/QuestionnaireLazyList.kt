/*
 * Fills a lazy list in a fixed order: one row per form item, keyed by that item's key, then a next
 * button wired to onNextClick, then a closing divider.
 */
package guild.questionnaire

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.AnnotatedString
import app.ui.PrimaryButton

internal class QuestionnaireLazyList(
    private val uiState: FormState,
    private val handler: ViewEventListeners
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemList = uiState.items
        // Keys come from item.key, so each item needs a distinct key, because a lazy list rejects
        // duplicate keys at runtime.
        scope.items(
            items = itemList,
            key = ItemSelector,
            contentType = NullSelector,
            itemContent = { item ->
                QuestionItem(item, handler.onItemChange)
            }
        )

        // 次へ
        scope.item {
            PrimaryButton(
                text = AnnotatedString("次 へ"),
                modifier = Modifier.padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 24.dp),
                onClick = handler.onNextClick
            )
        }

        // The divider is always the last entry, placed after the button.
        scope.item(content = QuestionnaireStyles.itemDivider)
    }
}
