package wallet.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.ConfigPrefStore
import deeplink.DeepLinkRepository
import dialog.ErrorKind
import dialog.mapResult
import event.EventBus
import flow.asReadOnly
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import navigation.setLoading
import navigation.setResult
import wallet.home.repository.WalletHomeRepository
import result.Result
import result.ResultMapper
import state.StateFlowFactory
import cn.UserRepository

/**
 * Loads the wallet home state into uiStateFlow and sends navigation destinations through
 * actionChannel, which also backs events and emitter.
 */
class WalletHomeViewModel(
    private val userRepository: UserRepository,
    private val homePayloadSource: WalletHomeRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val appConfig: EventBus,
    private val configPrefService: ConfigPrefStore,
    private val homeStateConverter: HomeStateConverter,
) : ViewModel(), Navigator<WalletHomeDest> {

    private val actionChannel = NavigatorViewModel<WalletHomeDest>()

    override val events get() = actionChannel.events
    override val emitter get() = actionChannel.emitter

    private val _uiStateFlow = StateFlowFactory.create<Result<WalletHomeState, ErrorKind>>()
    val uiStateFlow = _uiStateFlow.asReadOnly()

    val eventHandlers = ScreenEventHandlers(this)

    private fun emitEvent(event: WalletHomeEvent.Dialog.Click) {
        viewModelScope.launch {
            CheckEmailVerifiedAction(this@WalletHomeViewModel, event)
        }
    }

    fun onEnter() {
        viewModelScope.launch {
            getHomeInfo()
        }
    }

    private suspend fun getHomeInfo() {
        // Avoid duplicate network calls
        if (_uiStateFlow.value.loading) return

        _uiStateFlow.setLoading(true)

        // A logged-out user gets NeedLoginState and the method returns before any payload request
        // or config read.
        if (userRepository.isLoggedIn().not()) {
            // login
            _uiStateFlow.setResult(Result.Success(WalletHomeState.NeedLoginState))
            return
        }

        // The email module shows only when an email is on record and not yet verified; a null
        // email hides it even if unverified.
        val showEmailModule = !userRepository.isEmailVerified() && userRepository.getEmail() != null

        val payload = homePayloadSource.getHomePayload()
        val showPrepaidCardInfoToolchip = configPrefService.prepaidCardInfoTooltip

        val homeState = homeStateConverter.convert(HomeStateConverterInputType(payload, showEmailModule, showPrepaidCardInfoToolchip))
        _uiStateFlow.setResult(homeState)

        // Onboarding navigation follows only a successful, non-null state and only until the user
        // has finished onboarding; an error result never triggers it.
        if (homeState is Result.Success) {
            if (homeState.value != null && !userRepository.isOnboardingDone()) {
                dispatchAction(WalletHomeDest.WalletHomeOnboarding)
            }
        }
    }

    /**
     * Uses the stored verification flag first and otherwise checks the user fetched from the server.
     */
    suspend fun emailVerifiedStatus(): EmailVerificationResult {
        val emailVerified = if (userRepository.isEmailVerified()) {
            EmailVerificationResult.VerifiedResult
        } else {
            val user = ResultMapper.toResult(userRepository.fetchUser()).mapResult()
            when (user) {
                is Result.Success -> {
                    if (user.value.isEmailVerified) {
                        EmailVerificationResult.VerifiedResult
                    } else {
                        // An unverified user whose token has expired at the server's currentTime
                        // must log in again; otherwise the caller may retry.
                        if (userRepository.isTokenExpired(user.value.currentTime)) {
                            EmailVerificationResult.LoginRequiredResult
                        } else {
                            EmailVerificationResult.RetryResult
                        }
                    }
                }
                is Result.ErrorEvent -> {
                    // Besides returning ErrorResult, the fetch error replaces the home state, so
                    // the screen shows it.
                    _uiStateFlow.setResult(user)
                    EmailVerificationResult.ErrorResult
                }
            }
        }

        return emailVerified
    }

    /**
     * As a member extension, this is callable only where this view model is in scope.
     */
    fun WalletHomeViewModel.dispatchAction(action: WalletHomeDest) {
        actionChannel.dispatch(this, action)
    }
}
