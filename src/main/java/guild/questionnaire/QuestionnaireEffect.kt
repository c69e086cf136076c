/*
 * Performs a pending scroll: AutoScroll animates the list to its index and then reports through
 * onScrolled, while NoOp does nothing.
 */
package guild.questionnaire

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun QuestionnaireEffect(
    viewModel: FormState,
    listState: LazyListState,
    handler: ViewEventListeners
) {
    when (val action = viewModel.scroll) {
        is ScrollAction.AutoScroll -> {
            listState.animateScrollToItem(action.index)
            handler.onScrolled()
        }
        ScrollAction.NoOp -> {}
    }
}
