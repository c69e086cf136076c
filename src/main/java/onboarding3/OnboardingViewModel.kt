/*
 * Holds the onboarding state in a MutableStateFlow that is exposed read-only as state. It gains
 * navigation emission by delegating Navigator to NavigatorViewModel, and it exposes the injected
 * repositories plus an actions object that reads and writes them.
 */
package onboarding3

import androidx.lifecycle.ViewModel
import config.ConfigPrefStore
import event.EventHelper
import app.navigation.UiState
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.repro.ReproRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    val configRepository: ConfigPrefStore,
    val reproRepository: ReproRepository,
    val settingsRepository: EventHelper
) : ViewModel(), Navigator<Destination> by NavigatorViewModel() {

    /**
     * Starts with data present and isClickedNext false, so the screen renders on its first
     * collection.
     */
    val mutableState = MutableStateFlow(
        UiState<Onbording4State, Nothing>(data = Onbording4State())
    )
    val state: StateFlow<UiState<Onbording4State, Nothing>> = mutableState.asStateFlow()

    // アクション実装を分離したクラスに委譲
    val actions = OnboardingActionsImpl(this)
}
