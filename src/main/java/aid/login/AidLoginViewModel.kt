package aid.login

import aid.AidLoginConverter
import aid.AidLoginError
import aid.AidLoginState
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.auth.AuthRepository
import app.data.auth.SessionRepository
import app.event.Event
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import cn.UserRepository
import config.ConfigPrefStore
import event.EventHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The AID login: the web-auth URL, its code/state callback, then the signed-in user's state. */
class AidLoginViewModel(
    savedState: SavedStateHandle,
    authRepo: AuthRepository,
    private val userRepository: UserRepository,
    private val eventHelper: EventHelper,
    private val sessionRepository: SessionRepository,
    preferences: ConfigPrefStore,
    converter: AidLoginConverter,
    val dispatcher: CoroutineDispatcher,
    private val navigator: NavigatorViewModel<LoginEvent> = NavigatorViewModel(),
) : ViewModel(), Navigator<LoginEvent> by navigator {
    val savedStateHandle = savedState
    val authRepository = authRepo
    val exceptionMapper = converter
    val mutableUiState = MutableStateFlow(UiState<AidLoginState, AidLoginError>(loading = true))
    val uiState = mutableUiState.asStateFlow()
    val loginCallbacks: LoginCallbacks = LoginCallbacksImpl(this)

    /** A page the web auth asked to show once signed in, if any (kept by the auth redirect). */
    val tokenStorage = TokenStorage { savedState.get<String>("redirect_url") }

    /** Tells the login when a page opened after the web auth is done, and when the user state is in. */
    val webAuthFlow = Channel<Boolean>(Channel.CONFLATED)

    val eventChannel = object : EventChannel {
        override fun send(event: Event) = eventHelper.sendEvent(event).let { }
        override suspend fun sendUrl(url: String) = navigate(LoginEvent.ChromeTab(HelpLink.OtherLink(Uri.parse(url))))
    }

    fun navigate(event: LoginEvent) = with(navigator) { emitNavigateAction(event) }

    /** The signed-in user: push is bound to them and their profile read, then the login flow ends. */
    suspend fun fetchUserState() {
        sessionRepository.submitForm(userRepository)
        userRepository.fetchUser()
        navigate(LoginEvent.FinishLoginFlow)
    }

    fun interface TokenStorage {
        fun token(): String?
    }

    interface EventChannel {
        fun send(event: Event)
        suspend fun sendUrl(url: String)
    }
}
