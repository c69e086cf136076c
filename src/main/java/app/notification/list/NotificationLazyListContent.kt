/*
 * Fills a lazy list with a top spacer, then one row per notification, each keyed by its id string.
 */
package app.notification.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

fun LazyListScope.NotificationLazyListContent(
    uiState: NotificationUiState.Data,
    viewEventListeners: NotificationEventListeners
) {

    // The spacer takes list index 0, so notification rows start at list index 1.
    item(content = NotificationListComposables.spacerLambda)

    val models = uiState.notificationModels
    itemsIndexed(
        items = models,
        key = NotificationIdSelector
    ) { index, _ ->
        NotificationItemContent(models, index, viewEventListeners, uiState)
    }
}
