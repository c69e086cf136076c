package app.support

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.links.ScreenName
import app.navigation.NavigatorViewModel
import tx.n0_2
import tx.p0_2
import uistate.mutableUiStateFlow

class TwitterViewModel : ViewModel(), Navigator<NavigationAction> {
    private val actionChannel = NavigatorViewModel<NavigationAction>()
    override val events: n0_2<NavigationAction>
        get() = actionChannel.events
    override val emitter: p0_2
        get() = actionChannel.emitter

    /**
     * The Unit payload means this screen loads no data of its own.
     */
    val state = mutableUiStateFlow<Unit>()

    /**
     * Both callbacks only emit actions through actionChannel. onNavigate wraps whatever string it
     * gets in ScreenName.UserId without checking it.
     */
    val callbacks =
        object : IssuanceNavigation {
            override val onDone: () -> Unit = {
                actionChannel.emitNavigateAction(this@TwitterViewModel, NavigationAction.Up)
            }

            override val onNavigate: (String) -> Unit = { id ->
                actionChannel.emitNavigateAction(
                    this@TwitterViewModel,
                    NavigationAction.TwitterProfile(ScreenName.UserId(id)),
                )
            }
        }
}
