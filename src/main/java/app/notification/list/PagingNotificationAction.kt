/*
 * Loads the next page of notifications for the current tab and writes the merged list into the
 * view model's UI state. The repository call uses the cursor in state.lastId. On success, pageInfo
 * is saved and only the notification list is kept. The result then goes through the view model's
 * errorMapper. A mapped success moves the cursor and places the new items in front of the given
 * ones, while an error event is passed on unchanged.
 */
package app.notification.list

import app.navigation.setResult
import app.notification.NotificationItemModel
import app.result.ApiResult
import app.result.Result
import app.result.mapResult
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO

/**
 * 通知一覧のページング読み込みを処理するクラス。
 * 現在の通知タブに応じた次のページを取得し、状態を更新する。
 *
 * @property viewModel 現在のタブ種別
 * @property state 通知リストに関連するUI状態と依存関係
 * @property notifications 新たに取得した通知の後に連結される通知データ
 */
internal class PagingNotificationAction(
    private val viewModel: NotificationTabKind,
    private val state: NotificationListViewModel,
    private val notifications: List<NotificationItemModel>,
) {
    /**
     * 指定された通知リストのページングを非同期で実行する。
     */
    suspend operator fun invoke() {
        // tab kind
        val apiResult: ApiResult<NotificationListDTO> = when (viewModel) {
            // Both tabs page from the same lastId cursor held in the view model.
            NotificationTabKind.ALL   -> state.repository.fetchAllNotifications(lastId = state.lastId)
            NotificationTabKind.USING -> state.repository.fetchUsingNotifications(lastId = state.lastId)
        }
        // update pageInfo
        val apiResult2: ApiResult<List<NotificationDTO>?> = when (apiResult) {
            is ApiResult.ApiResultSuccess -> {
                val notificationListDTO: NotificationListDTO = apiResult.data
                // pageInfo is written only on a successful fetch, before the result is mapped.
                state.pageInfo = notificationListDTO.pageInfo
                val notifications = notificationListDTO.notifications
                // The original flag is carried over; the declared type allows the notification
                // list to be null.
                ApiResult.ApiResultSuccess(notifications, apiResult.flag)
            }
            is ApiResult.ApiResultError   -> apiResult
        }
        val uiState = mapResult(apiResult2, state.errorMapper)
        val uiState2: Result<NotificationUiState?> = when (uiState) {
            is Result.Success    -> {
                val notificationUiState: NotificationUiState.Loaded =
                    uiState.data as NotificationUiState.Loaded
                // The next cursor is the id of the first newly loaded item, or null for an empty
                // page; for new ids [12, 11], lastId becomes 12.
                state.lastId = notificationUiState.notificationModels.firstOrNull()?.notificationId
                // Place the newly loaded notifications before the given ones
                val models = notificationUiState.notificationModels + notifications
                Result.Success(NotificationUiState.Loaded(models))
            }
            is Result.ErrorEvent -> uiState
        }
        setResult(state.uiState, uiState2)
    }
}
