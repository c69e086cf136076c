/*
 * Holds the screen state, built once from the saved "amount" argument, and exposes callbacks that
 * turn clicks and dialog confirmations into navigation actions through the delegated Navigator.
 */
package app.raffles.congrats

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.dialog.DialogError
import app.navigation.Defaults
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Android ViewModel クラス
 */
class CongratsViewModel(savedStateHandle: SavedStateHandle) :
    ViewModel(),
    Navigator<CongratsAction> by NavigatorViewModel() {

    /**
     * The argument must be present and numeric. The !! throws if it is missing, toInt throws on
     * something like "1.5", and "30000" gives amount 30000.
     */
    val uiState =
        MutableStateFlow<UiState<RafflesCongratsExpensiveState, DialogError>>(
            value = UiState(
                data = RafflesCongratsExpensiveState(
                    amount = savedStateHandle.get<String>("amount")!!.toInt(),
                ),
            ),
        )

    val callbacks = object : CongratsCallbacks {

        override val noOpCallback: (Any) -> Unit = {}

        // Only ResetApp and RestartApp navigate; any other error evaluates to Defaults, which has
        // no effect.
        override val actionCallback: (DialogError) -> Unit = { dialogError ->
            when (dialogError) {
                DialogError.ResetApp -> emitNavigateAction(CongratsAction.ResetApp)
                DialogError.RestartApp -> emitNavigateAction(CongratsAction.RestartApp)

                else -> Defaults
            }
        }

        override val upCallback = { emitNavigateAction(CongratsAction.Up) }
    }
}
