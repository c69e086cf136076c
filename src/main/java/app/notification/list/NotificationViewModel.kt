package app.notification.list

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.notification.NotificationItemModel
import app.result.ApiResult
import app.result.Result
import app.tabs.NotificationAction
import cn.UserRepository
import deeplink.DeepLinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationRepository
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO

/**
 * One notification list (news or messages). Pages are asked for by the id of the oldest row shown,
 * once the list has been scrolled near its end and the server said an older page follows.
 */
class NotificationViewModel(
    private val userRepository: UserRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<NotificationAction> {
    private val actionChannel = NavigatorViewModel<NotificationAction>()
    override val events get() = actionChannel.events
    override val emitter get() = actionChannel.emitter

    private val converter = NotificationResponseConverter(NotificationMapper())
    val uiState = MutableStateFlow(UiState<NotificationUiState, NotificationItem>())
    private var type = TabKind.NEWS
    private var hasNext = false

    fun initialize(type: TabKind) {
        this.type = type
        // Messages are the user's own, so a signed-out user gets the login prompt instead.
        if (type == TabKind.MESSAGE && !userRepository.isLoggedIn()) {
            uiState.setResult(Result.Success(NotificationUiState.NeedLogin))
        } else {
            load(null)
        }
    }

    private fun load(lastId: String?) {
        if (uiState.value.loading) return
        uiState.setLoading(true)
        viewModelScope.launch {
            val result = withContext(dispatcher) {
                when (type) {
                    TabKind.NEWS -> notificationRepository.getGroupNotifications(NEWS_GROUP, lastId)
                    TabKind.MESSAGE -> notificationRepository.getPersonalNotifications(userRepository.getUserId().orEmpty(), lastId)
                    // The latest notifications come in one list, with no older page.
                    TabKind.RECENT -> when (val latest = notificationRepository.getLatestNotifications()) {
                        is ApiResult.ApiResultSuccess -> ApiResult.success(
                            NotificationListDTO(latest.value.notifications, NotificationListDTO.PageInfo(hasNext = false)), latest.hasUserId)
                        is ApiResult.ApiResultError -> latest
                    }
                }
            }
            // pageInfo changes only on success; an error leaves the previous value as it was.
            if (result is ApiResult.ApiResultSuccess) hasNext = result.value.pageInfo.hasNext
            val page = converter.convert(result)
            // A later page goes after the rows already shown; an error leaves the list unchanged.
            val shown = (uiState.value.data as? NotificationUiState.Data)?.notificationModels.takeIf { lastId != null }.orEmpty()
            uiState.setResult(page.map { if (it is NotificationUiState.Data) it.copy(notificationModels = shown + it.notificationModels) else it })
        }
    }

    private fun onIndexChanged(index: Int) {
        val models = (uiState.value.data as? NotificationUiState.Data)?.notificationModels ?: return
        if (hasNext && models.isNotEmpty() && index >= models.size - PAGE_PREFETCH) load(models.last().notificationId.value)
    }

    private fun onNotificationClick(model: NotificationItemModel) {
        // A notification with a link opens it; any other opens its detail.
        val action = model.deepLinkUri?.let { NotificationAction.OpenDeepLink(deepLinkRepository.resolve(Uri.parse(it))) }
            ?: NotificationAction.OpenNotificationDetail(model.notificationId)
        send(action)
    }

    private fun send(action: NotificationAction) = with(actionChannel) { emitNavigateAction(action) }

    val viewEventListeners = object : NotificationEventListeners {
        override val onIndexChanged: (Int) -> Unit = ::onIndexChanged
        override val onNotificationClick: (NotificationItemModel) -> Unit = ::onNotificationClick
        override val onNotificationSwiped: (NotificationItem) -> Unit = { uiState.value = uiState.value.copy(exception = null) }
        override val onNotificationDismissed: (NotificationItem) -> Unit = { uiState.value = uiState.value.copy(exception = null) }
        override val onRetry: () -> Unit = { initialize(type) }
        override val onLoginClick: () -> Unit = { send(NotificationAction.LoginAction) }
        override val onSnackbarAction: () -> Unit = { send(NotificationAction.OpenChromeTab(app.help.HelpLink.GooglePlayStore)) }
        override val onSnackbarDismissed: () -> Unit = {
            uiState.updateData { (it as? NotificationUiState.Data)?.copy(isShowingSuggestAppUpdateDialog = false) ?: it }
        }
    }

    companion object {
        const val NEWS_GROUP = "news"
        /** Rows left below the first visible one when the next page is asked for. */
        const val PAGE_PREFETCH = 5
    }
}
