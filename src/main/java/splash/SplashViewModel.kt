package splash

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import app.data.auth.SessionRepository
import app.event.AnalyticsTracker
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import cn.UserRepository
import config.ConfigPrefStore
import deeplink.DeepLinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the launch: fetches the config, checks the app version and maintenance, asks for the terms
 * of service on the first run, and leads on to onboarding (first run), home, maintenance or the
 * invalid-user screen once the splash animation has played. A launch by a link goes on to the link's
 * destination (above home). A config that takes longer than the
 * animation plus five seconds shows the long-loading dialog.
 */
class SplashViewModel(
    private val localStore: SharedPreferences,
    private val userRepository: UserRepository,
    private val sessionRepository: SessionRepository,
    private val preferences: ConfigPrefStore,
    private val analyticsTracker: AnalyticsTracker,
    private val converter: AppConfigConverter,
    private val dispatcher: CoroutineDispatcher,
    private val configRepository: ConfigRepository,
    private val deepLinkRepository: DeepLinkRepository,
) : ViewModel(), Navigator<LaunchNavigation> {
    enum class Phase { Init, Resumed, Launching }

    private val navigator = NavigatorViewModel<LaunchNavigation>()
    override val events: SharedFlow<LaunchNavigation> get() = navigator.events
    override val emitter: MutableSharedFlow<LaunchNavigation> get() = navigator.emitter

    private val _uiState = MutableStateFlow(UiState<SplashScreenState, StartupOutcome>())
    val uiState: StateFlow<UiState<SplashScreenState, StartupOutcome>> = _uiState.asStateFlow()

    private val _phase = MutableStateFlow(Phase.Resumed)
    val phase: StateFlow<Phase> = _phase.asStateFlow()

    val animationFinished = MutableStateFlow(false)
    val delayFinished = MutableStateFlow(false)
    var navigationJob: Job? = null

    val callbacks: SplashScreenCallbacks = Callbacks()

    /** The link the app was launched with, if any. */
    private var launchLink: android.net.Uri? = null

    fun startLaunch(activity: Activity) {
        _phase.value = Phase.Launching
        launchLink = activity.intent?.data
        _uiState.value = UiState()
        val launch = viewModelScope.launch {
            val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
            val config = withContext(dispatcher) { configRepository.loadConfig() }
            val result = converter.convert(config to ApiResult.ApiResultSuccess(version, false))
            animationFinished.first { it }
            _uiState.setResult(result)
            when (result) {
                is Result.Success -> proceed()
                is Result.ErrorEvent -> when (val outcome = result.error) {
                    is StartupOutcome.MaintenanceError -> send(LaunchNavigation.Maintenance(outcome.maintenanceText))
                    StartupOutcome.InvalidUserError -> send(LaunchNavigation.InvalidUser)
                    is StartupOutcome.UpdateDialog -> Unit
                }
            }
        }
        // Past the animation and five more seconds with the launch still running: the long-loading dialog.
        viewModelScope.launch {
            delayFinished.first { it }
            if (launch.isActive) _uiState.updateData { SplashScreenState(LaunchState.LongLoading) }
        }
    }

    private fun proceed() {
        if (!preferences.termsAccepted) {
            _uiState.updateData { SplashScreenState(LaunchState.ConfirmChangeToTermOfService) }
            return
        }
        navigationJob?.cancel()
        if (preferences.showOnboarding) return send(LaunchNavigation.Onboarding)
        send(launchLink?.let { LaunchNavigation.DeepLink(deepLinkRepository.resolve(it)) } ?: LaunchNavigation.Main)
    }

    private fun send(action: LaunchNavigation) {
        viewModelScope.launch { emitter.emit(action) }
    }

    private inner class Callbacks : SplashScreenCallbacks {
        /** Retry after a failed launch. */
        override val onBackClick: () -> Unit = { _phase.value = Phase.Resumed }

        /** The terms are accepted: go on. */
        override val onSkipClick: () -> Unit = {
            preferences.termsAccepted = true
            _uiState.updateData { SplashScreenState() }
            proceed()
        }

        override val onDismiss: (StartupOutcome.UpdateDialog) -> Unit = { send(LaunchNavigation.Finish) }

        override val onSplashFinished: () -> Unit = {
            if (!animationFinished.value) viewModelScope.launch { SplashAnimationFinish(this@SplashViewModel).invoke(this) }
        }

        /** The terms dialog reports itself shown as it appears; the launch waits for the buttons. */
        override val onPrivacyClick: () -> Unit = {}

        /** The update dialog's button: the store for an available update, otherwise a restart. */
        override val onCloseClick: (StartupOutcome.UpdateDialog) -> Unit = { dialog ->
            send(if (dialog is StartupOutcome.UpdateDialog.UpdateAvailableDialog) LaunchNavigation.Store(dialog.storeUrl) else LaunchNavigation.Restart)
        }

        override val onCancelClick: () -> Unit = { _uiState.updateData { SplashScreenState() } }

        override val onConfirmClick: () -> Unit = { send(LaunchNavigation.ChromeTab(app.help.HelpLink.GooglePlayStore)) }

        /** The terms dialog's only button: shows the terms, which the user thereby takes note of. */
        override val dialogStyle: () -> Unit = {
            send(LaunchNavigation.TermOfService)
            onSkipClick()
        }
    }
}
