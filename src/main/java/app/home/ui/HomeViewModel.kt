/*
 * Holds the home feed's state and navigation. load fetches the home info, converts it, and writes
 * the outcome into one UiState flow. ViewEventListeners turns taps into calls to navigate and
 * load, and into edits of that state. A top-level HomeScreen overload adapts an observer of
 * NavigateActionBase into the ItemDetail observer that the feed's HomeScreen takes.
 */
package app.home.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import app.event.AnalyticsTracker
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import dialog.ErrorCode
import event.EventHelper
import home.HomeContentConverter
import home.data.HomeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import model.HomeContentData
import app.result.Result

/**
 * The app home feed: loads the cards and the banner from the home API into uiState; a failed load
 * keeps what was shown and raises the server-error dialog over it.
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    analyticsTracker: AnalyticsTracker,
    private val homeContentConverter: HomeContentConverter,
    val eventHelper: EventHelper,
) : ViewModel(), Navigator<ItemDetail> {
    /**
     * events and emitter below both read from this one private instance, so navigate and the
     * observers share it.
     */
    private val actions = NavigatorViewModel<ItemDetail>()
    override val events get() = actions.events
    override val emitter get() = actions.emitter

    val analytics: AnalyticsTracker = analyticsTracker
    val state = MutableStateFlow(UiState<HomeContentData, ErrorCode>())
    val uiState = state.asStateFlow()
    /**
     * Built once per ViewModel. Its lambdas read and update state and call load and navigate on
     * this instance.
     */
    val listeners = ViewEventListeners(this)

    suspend fun load() {
        // A call made while a load is running returns at once, so repeated retry taps do not start
        // parallel fetches.
        if (state.value.loading) return
        state.update { it.copy(loading = true) }
        val result = homeContentConverter.convert(homeRepository.getHomeInfo())
        // Success replaces the whole state with the new data. Failure keeps the old data, or
        // creates an empty HomeContentData if nothing was loaded yet, and sets isDialogVisible so
        // the error dialog shows over it.
        state.update { prev ->
            when (result) {
                is Result.Success -> UiState(data = result.value)
                is Result.ErrorEvent -> prev.copy(
                    loading = false,
                    exception = result.error,
                    data = (prev.data ?: HomeContentData()).copy(isDialogVisible = true),
                )
            }
        }
    }

    fun navigate(action: ItemDetail) = emitNavigateAction(action)
}

/** The feed opened with a navigator of [NavigateActionBase], as its route screen hands it. */
@Composable
@JvmName("HomeScreenWithActions")
fun HomeScreen(onAction: NavigationObserver<NavigateActionBase>) = HomeScreen(navigator = object : NavigationObserver<ItemDetail> {
    // Every ItemDetail shown in this package is a NavigateActionBase, so the cast passes for them.
    // onAction below does the same.
    override fun onNavigate(action: ItemDetail) = onAction.onNavigate(action as NavigateActionBase)
    override fun onAction(action: ItemDetail) = onAction.onAction(action as NavigateActionBase)
})
