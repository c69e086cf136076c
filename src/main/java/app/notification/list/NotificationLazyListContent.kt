package app.notification.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

fun LazyListScope.NotificationLazyListContent(
    state: NotificationUiState.Loaded,
    viewModel: NotificationEventListeners
) {

    // The spacer is its own item, so lazy-list indices run one ahead of model indices.
    item(content = NotificationListComposables.spacerLambda)

    val models = state.notificationModels
    itemsIndexed(
        items = models,
        key = NotificationIdSelector
    ) { index, _ ->
        NotificationItemContent(models, index, viewModel, state)
    }
}
