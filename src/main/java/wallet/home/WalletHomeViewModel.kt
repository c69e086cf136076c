/*
 * Loads the wallet home and publishes it through uiState: getHomeInfo checks login, fetches the
 * payload, converts it with HomeStateConverter and stores the result, then may trigger onboarding
 * or a pending card-info guide. Navigation effects go out through actionChannel, while sheets and
 * errors are written into uiState. emailVerifiedStatus decides how emitEvent opens a feature
 * guide, and may itself replace the state with an error.
 */
package wallet.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogPresets
import app.event.AnalyticsTracker
import app.result.ExceptionMapper as ErrorKind
import config.ConfigPrefStore
import deeplink.DeepLinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import wallet.home.repository.WalletHomeRepository
import app.result.Result
import app.result.toResult
import cn.UserRepository

class WalletHomeViewModel(
    private val userRepository: UserRepository,
    private val homePayloadSource: WalletHomeRepository,
    val deepLinkRepository: DeepLinkRepository,
    val analytics: AnalyticsTracker,
    val configPrefService: ConfigPrefStore,
    private val homeStateConverter: HomeStateConverter,
) : ViewModel(), Navigator<UiEffect> {

    /**
     * Owns the effect stream; events and emitter below only expose it to satisfy Navigator.
     */
    private val actionChannel = NavigatorViewModel<UiEffect>()

    override val events get() = actionChannel.events
    override val emitter get() = actionChannel.emitter

    val uiState = MutableStateFlow(UiState<WalletHomeState, ErrorKind>())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Built with this view model, so the handlers it returns act on this instance.
     */
    val actionHandler = ScreenEventHandlers(this)

    fun onEnter() {
        viewModelScope.launch {
            getHomeInfo()
        }
    }

    suspend fun getHomeInfo() {
        // Avoid duplicate network calls
        if (uiState.value.loading) return

        uiState.setLoading(true)

        // A logged-out user gets NeedLoginState without any home fetch.
        if (userRepository.isLoggedIn().not()) {
            // login
            uiState.setResult(Result.Success(WalletHomeState.NeedLoginState))
            return
        }

        // Example: an unverified user with a stored email shows the module; a null email hides it
        // even when unverified.
        val showEmailModule = !userRepository.isEmailVerified() && userRepository.getEmail() != null

        val payload = homePayloadSource.getHomeInfo()
        val showPrepaidCardInfoToolchip = configPrefService.prepaidCardInfoTooltip

        val homeState = homeStateConverter.convert(HomeStateConverterInputType(payload, showEmailModule, showPrepaidCardInfoToolchip))
        uiState.setResult(homeState)

        if (homeState is Result.Success) {
            // Onboarding is dispatched only for a non-null loaded state while onboarding is not
            // yet done.
            if (homeState.value != null && !userRepository.isOnboardingDone()) {
                dispatchAction(UiEffect.WalletHomeOnboarding)
            }
            // A card information link waits for the loaded home, whose guide it may open.
            if (configPrefService.isPrepaidCardInfoPending) {
                // Cleared before emitting, so a later load does not open the guide again.
                configPrefService.isPrepaidCardInfoPending = false
                emitEvent(HomeSheet.Guide.GuideType.PrepaidCardInfoByDeeplink)
            }
        }
    }

    /**
     * Uses the stored verification flag first and otherwise checks the user fetched from the server.
     */
    suspend fun emailVerifiedStatus(): EmailVerificationResult {
        val emailVerified = if (userRepository.isEmailVerified()) {
            EmailVerificationResult.Verified
        } else {
            when (val user = userRepository.fetchUser().toResult()) {
                is Result.Success -> {
                    if (user.value.emailVerified) {
                        EmailVerificationResult.Verified
                    } else {
                        // Expiry is judged against the server's currentTime: expired asks for
                        // login, otherwise a retry.
                        if (userRepository.isTokenExpired(user.value.currentTime)) {
                            EmailVerificationResult.LoginRequiredResult
                        } else {
                            EmailVerificationResult.RetryResult
                        }
                    }
                }
                is Result.ErrorEvent -> {
                    // Besides returning Error, the fetch error replaces the home state, so
                    // the screen shows it.
                    uiState.setResult(Result.ErrorEvent(with(DialogPresets) { user.error.toErrorKind() }))
                    EmailVerificationResult.Error
                }
            }
        }

        return emailVerified
    }

    val tracker get() = analytics
    val configPrefStore get() = configPrefService

    /**
     * Both refresh entry points run the full load, including the loading guard.
     */
    suspend fun refresh() = getHomeInfo()
    suspend fun onRefreshAction() = getHomeInfo()

    /**
     * Opens one of the home's features: a verified address goes straight on, as going on from the
     * feature's guide does; an unverified one sees the guide first.
     */
    fun emitEvent(type: HomeSheet.Guide.GuideType) {
        // Runs in viewModelScope because emailVerifiedStatus may fetch the user.
        viewModelScope.launch {
            when (emailVerifiedStatus()) {
                // Verified opens the content sheet through the same handler the screen uses; retry
                // and login-required outcomes only place it in a loaded state, leaving any other
                // state unchanged.
                EmailVerificationResult.Verified -> actionHandler.sheetAction()(HomeSheet.Guide.Content(type))
                // The error is already in uiState from emailVerifiedStatus, so nothing more is
                // done.
                EmailVerificationResult.Error -> Unit
                else -> uiState.updateData { (it as? WalletHomeState.SuccessState)?.copy(sheet = HomeSheet.Guide.Content(type)) ?: it }
            }
        }
    }

    fun dispatchAction(action: UiEffect) {
        // Navigation effects go to the same stream exposed as events.
        with(actionChannel) { emitNavigateAction(action) }
    }
}
