/*
 * Stores the given index in the view model's lastVisibleItemIndex value each time it is invoked,
 * without any checks.
 */
package app.notification.list

/**
 * UIの最後に表示された項目のインデックスを更新する。
 *
 * @param index 最後に表示された項目のインデックス
 */
internal class LastVisibleIndexUpdate(
    private val state: NotificationListViewModel,
    private val index: Int
) {
    suspend operator fun invoke() {
        state.lastVisibleItemIndex.value = index
    }
}
