package jp

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.amount.Amount
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import errors.ErrorModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The congrats for a prize too large to share: route args share_text and amount. */
class GuildDetailViewModel(savedState: SavedStateHandle) : ViewModel(), Navigator<NavAction> by NavigatorViewModel() {
    val state = MutableStateFlow(UiState<ShareAmountModel, ErrorModel>(
        data = ShareAmountModel(savedState.get<String>("share_text"), Amount(savedState.get<String>("amount")!!.toInt())),
    ))

    val callbacks = object : ResultCallbacks {
        override val onRetry: () -> Unit = { emitNavigateAction(NavAction.RestartApp) }
        override val onReset: () -> Unit = { emitNavigateAction(NavAction.ResetApp) }
        override val onClose: () -> Unit = { emitNavigateAction(NavAction.Up) }
    }
}
