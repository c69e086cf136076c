/*
 * Tests the wallet's conversion and gating rules under Robolectric without launching a screen.
 * Most tests build a GetHomePayload with payload, run it through the shared HomeStateConverter via
 * home, and assert on the resulting WalletHomeState. Others feed ApiResult failures straight into
 * the receipt, notification and home converters. View models and repositories get small fakes
 * whose unneeded members throw, so a test fails if the code under test reaches them. One test
 * signs user-1 in on the StandIn server and reads the reward URL, and another resolves deep links.
 */
package jp.co.lorrefen.kifutown.wallet

import app.card.ui2.PrepaidBalanceConverter
import app.card.ui2.PrepaidCardState
import app.card.ui2.ToDoModuleModelConverter
import app.card.ui2.TopUpItem
import app.image.AppError
import app.notification.list.NotificationItem
import app.notification.list.NotificationMapper
import app.notification.list.NotificationResponseConverter
import app.notification.list.NotificationUiState
import app.receipt.details.CodeListEntry
import app.receipt.details.ReceiptDetailConverter
import app.receipt.model.ReceiptMapper
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.ExceptionMapper
import app.result.Result
import app.wallet.receipt.error.ReceiptDetailErrorCode
import cn.UserRepository
import config.ConfigPrefStore
import deeplink.DeepLinkRepository
import errorcode.NotificationErrorCode
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import jp.co.lorrefen.kifutown.data.wallet.common.ABPrepaidDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardIssuanceNextAction
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO
import jp.co.lorrefen.kifutown.data.wallet.common.WalletUserDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import jp.co.lorrefen.kifutown.data.wallet.home.dto.TopUpSummaryDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.IconShoulderDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpStatus
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallet.home.EmailVerificationResult
import wallet.home.HomeStateConverter
import wallet.home.HomeStateConverterInputType
import wallet.home.ReceiptHistoryState
import wallet.home.WalletHomeState
import wallet.home.WalletHomeViewModel
import wallet.home.repository.WalletHomeRepository
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class WalletRulesTest {
    /**
     * All tests share this one converter; it combines the to-do, prepaid balance and receipt
     * converters that the assertions below exercise.
     */
    private val converter = HomeStateConverter(ToDoModuleModelConverter(), PrepaidBalanceConverter(), ReceiptMapper())

    /**
     * The id serves both as the store name suffix and as the last field. The fixed time
     * 2024-01-02T03:04:05 is shown as 2024/01/02 03:04, without seconds.
     */
    private fun receipt(id: String, amount: Int) =
        ReceiptDTO(id, "支払い", "店$id", IconShoulderDTO.TO, FireStoreImageDTO("i.png"), "2024-01-02T03:04:05", amount, id)

    /**
     * The defaults give a balance of 1000 with no card, no convenience store request, no receipts
     * and no errors. The monthly top-up summary always has a limit of 50,000, and monthly is
     * measured against it.
     */
    private fun payload(
        balance: Int = 1000, kifu: Int = 0, cvs: CvsTopUpDTO? = null, monthly: Int = 0, receipts: List<ReceiptDTO> = emptyList(),
        receiptsError: Boolean = false, card: PrepaidCardDTO? = null, next: PrepaidCardIssuanceNextAction = PrepaidCardIssuanceNextAction.NONE,
    ) = GetHomePayload(
        receipts, card, next, WalletUserDTO(true, WalletUserDTO.Amount(balance), WalletUserDTO.Amount(kifu)), false, receiptsError,
        cvs, TopUpSummaryDTO(100_000, TopUpSummaryDTO.Monthly(monthly, 50_000), null), null, emptyList(), emptyList(),
    )

    /**
     * Casts the converter's result to Result.Success holding a SuccessState, so any other outcome
     * fails the test with a ClassCastException; email is passed as the converter's email flag.
     */
    private fun home(payload: GetHomePayload, email: Boolean = false) =
        (converter.convert(HomeStateConverterInputType(ApiResult.success(payload, true), email, false)) as Result.Success).value as WalletHomeState.SuccessState

    @Test
    fun toDosComeInTheirOrderAndTheConvenienceStoreRequestShowsItsAmount() {
        // Every to-do source is switched on at once: the email flag, a balance of -300, 1200 from
        // kifu, a card being confirmed and an issued convenience store request of 1500. The list
        // therefore shows their fixed order.
        val state = home(payload(balance = -300, kifu = 1200, cvs = CvsTopUpDTO(CvsTopUpStatus.ISSUED, 1500), next = PrepaidCardIssuanceNextAction.CONFIRMING), email = true)
        val todos = state.toDoModels!!
        // The convenience store amount 1500 comes out grouped as 1,500.
        assertEquals(listOf(TopUpItem.NeedVerifyEmail, TopUpItem.NegativeBalance, TopUpItem.KifuTopUp(1200), TopUpItem.PrepaidCard.CardConfirming, TopUpItem.CvsTopUp("1,500")), todos)
        assertTrue(todos.last().description.startsWith("1,500円"))
        assertEquals(null, home(payload()).toDoModels)
    }

    @Test
    fun theMonthlyLimitIsReachedAtTheLimitItself() {
        // A monthly total of 50,000 against the limit of 50,000 counts as reached, while 49,999
        // does not, so the comparison includes equality.
        assertTrue(home(payload(monthly = 50_000)).isMonthlyTopUpLimit)
        assertEquals(false, home(payload(monthly = 49_999)).isMonthlyTopUpLimit)
    }

    @Test
    fun theBalanceIsTheCardsOnceACardExistsAndItsKindPicksTheState() {
        // Once a card exists, its balance of 700 is shown instead of the user's default 1000, and
        // LITE maps to the AriRite card type.
        val withCard = home(payload(card = PrepaidCardDTO(ABPrepaidDTO("a", 700), PrepaidCardTypeDTO.LITE))).abBalanceModuleModel
        assertEquals(PrepaidCardState.CardType.AriRite, (withCard as PrepaidCardState.Ready).cardType)
        val ctx = RuntimeEnvironment.getApplication()
        assertTrue(withCard.balance.resolve(ctx).startsWith("700"))
        // Without a card the state stays Loading, and a balance of -20 gives it the Minus amount
        // style.
        val none = home(payload(balance = -20)).abBalanceModuleModel
        assertTrue(none is PrepaidCardState.Loading && none.amountStyle == app.card.ui2.Sign.Minus)
    }

    @Test
    fun receiptsAreEmptyUnavailableOrTheirRowsAndErrorsMapToTheirKind() {
        assertEquals(ReceiptHistoryState.Empty, home(payload()).latestReceiptsModule)
        // receiptsError wins over the rows present: one receipt with the error flag still gives
        // Unavailable.
        assertEquals(ReceiptHistoryState.Unavailable, home(payload(receipts = listOf(receipt("r1", 5)), receiptsError = true)).latestReceiptsModule)
        val rows = (home(payload(receipts = listOf(receipt("r1", 500), receipt("r2", -80)))).latestReceiptsModule as ReceiptHistoryState.Success).latestReceipts
        // Positive amounts gain a plus sign and both carry the yen suffix: 500 becomes +500円 and
        // -80 stays -80円.
        assertEquals(listOf("+500円", "-80円"), rows.map { it.value!!.resolve(RuntimeEnvironment.getApplication()) })
        assertEquals("2024/01/02 03:04", rows[0].time)
        // A failed home reply produces no state at all and becomes an error event carrying the
        // mapped network error.
        val error = converter.convert(HomeStateConverterInputType(ApiResult.failure(AppError.NetworkConnectionError), false, false))
        assertEquals(Result.ErrorEvent(ExceptionMapper.NWConnectionError), error)
    }

    @Test
    fun aMissingReceiptIsNoRecordsFound() {
        val detail = ReceiptDetailConverter(ReceiptMapper())
        assertEquals(Result.ErrorEvent(CodeListEntry.NoRecordsFound), detail.convert(ApiResult.failure(AppError.SpecificError(ReceiptDetailErrorCode.NoRecordsFound))))
        // Any error other than the specific NoRecordsFound falls back to SystemError, as the
        // unknown IllegalStateException shows.
        assertEquals(Result.ErrorEvent(CodeListEntry.SystemError), detail.convert(ApiResult.failure(AppError.UnknownError(IllegalStateException()))))
    }

    @Test
    fun anEmptyNotificationListIsNoErrorButOtherFailuresAre() {
        val list = NotificationResponseConverter(NotificationMapper())
        // For notifications NoRecordsFound is not an error: it becomes a successful, empty list,
        // while maintenance still raises an error event.
        assertEquals(Result.Success(NotificationUiState.Data(emptyList())), list.convert(ApiResult.failure(AppError.SpecificError(NotificationErrorCode.NoRecordsFound))))
        assertEquals(Result.ErrorEvent(NotificationItem.MaintenanceError), list.convert(ApiResult.failure(AppError.MaintenanceError)))
    }

    /**
     * Fake user repository: verified answers isEmailVerified, server is what fetchUser returns,
     * and expired answers isTokenExpired. Members a test should not reach throw
     * IllegalStateException through error.
     */
    private class User(val verified: Boolean, val server: ApiResult<UserDTO, ApiErrorCode>, val expired: Boolean) : UserRepository {
        override fun isLoggedIn() = true
        override fun isEmailVerified() = verified
        override fun getEmail(): String? = "a@example.com"
        override fun isOnboardingDone() = true
        override suspend fun fetchUser() = server
        override fun isTokenExpired(currentTime: LocalDateTime) = expired
        override fun getUserId(): String? = "u"
        override suspend fun getAddressInfo(postalCode: String) = error("not asked")
        override suspend fun bindPushNotification(deviceId: String?, token: String?) = error("not asked")
        override suspend fun unbindPushNotification(sessionRepository: app.data.auth.SessionRepository) = error("not asked")
        override suspend fun deleteUser() = error("not asked")
        override suspend fun getPasswordChangeUrl() = error("not asked")
        override suspend fun getInformationEditUrl() = error("not asked")
        override suspend fun getEmailChangeUrl() = error("not asked")
        override suspend fun getPhoneNumberViewUrl() = error("not asked")
        override fun isInCooldown(currentTime: LocalDateTime) = false
        override fun getFirstDialogEmailAppeal(): LocalDateTime? = null
        override fun isAppealDialogShown() = false
        override fun setAppealDialogShown() = Unit
    }

    /**
     * Builds the view model with the fake user; the home repository throws if asked, so these
     * tests cover only the email gate.
     */
    private fun gate(user: User) = WalletHomeViewModel(
        user, object : WalletHomeRepository { override suspend fun getHomeInfo() = error("not asked") }, DeepLinkRepository(),
        object : app.event.AnalyticsTracker {}, ConfigPrefStore(RuntimeEnvironment.getApplication()), converter,
    )

    @Test
    fun theEmailGateAsksTheServerOnlyWhenTheStoredFlagIsNotSet() = runBlocking {
        val now = LocalDateTime.now()
        // A stored verified flag decides on its own, and the server's SystemError has no effect on
        // the result.
        assertEquals(EmailVerificationResult.Verified, gate(User(true, ApiResult.failure(AppError.SystemError), false)).emailVerifiedStatus())
        // With the flag unset the server is asked, and a verified user in its reply gives
        // Verified.
        assertEquals(EmailVerificationResult.Verified, gate(User(false, ApiResult.success(UserDTO(true, now), true), false)).emailVerifiedStatus())
        // An unverified server reply gives RetryResult while the token is still valid, and
        // LoginRequiredResult on the next line once isTokenExpired is true.
        assertEquals(EmailVerificationResult.RetryResult, gate(User(false, ApiResult.success(UserDTO(false, now), true), false)).emailVerifiedStatus())
        assertEquals(EmailVerificationResult.LoginRequiredResult, gate(User(false, ApiResult.success(UserDTO(false, now), true), true)).emailVerifiedStatus())
        val failing = gate(User(false, ApiResult.failure(AppError.NetworkConnectionError), false))
        // A failed fetch gives Error and also leaves the mapped network error in the view model's
        // UI state.
        assertEquals(EmailVerificationResult.Error, failing.emailVerifiedStatus())
        assertEquals(ExceptionMapper.NWConnectionError, failing.uiStateFlow.value.exception)
    }

    @Test
    fun messagesAskASignedOutUserToLogIn() {
        // Delegates everything to the fake user but reports being signed out.
        val signedOut = object : UserRepository by User(false, ApiResult.failure(AppError.SystemError), false) {
            override fun isLoggedIn() = false
        }
        // Every call throws, so the test also shows that the signed-out path calls no notification
        // endpoint.
        val unused = object : notification.NotificationRepository {
            override suspend fun getNotificationDetail(uid: String) = error("not asked")
            override suspend fun getGroupNotifications(id: String, lastId: String?) = error("not asked")
            override suspend fun getLatestNotifications() = error("not asked")
            override suspend fun getPersonalNotifications(uid: String, lastId: String?) = error("not asked")
        }
        // Dispatchers.Unconfined runs the view model's work in the calling thread until its first
        // suspension, so the state can be read straight after initialize.
        val vm = app.notification.list.NotificationViewModel(signedOut, unused, DeepLinkRepository(), kotlinx.coroutines.Dispatchers.Unconfined)
        vm.initialize(app.notification.list.TabKind.MESSAGE)
        assertEquals(NotificationUiState.NeedLogin, vm.uiState.value.data)
    }

    /** The home's own reply rules: an invalid user comes before missing data, and an HTTP failure reads its error body. */
    @Test
    fun theHomeReplyMapsAnInvalidUserBeforeMissingDataAndReadsTheErrorBody() {
        // Shadows the class's home: it wraps reply as the fake WalletApi's getHome and runs the
        // real WalletHomeRepositoryImpl on it.
        fun home(reply: () -> WalletApiResponse<GetHomePayload>) = runBlocking {
            wallet.home.repository.WalletHomeRepositoryImpl(object : wallet.WalletApi {
                override suspend fun getHome() = reply()
                override suspend fun newTopUp(request: jp.co.lorrefen.kifutown.data.wallet.topup.request.NewTopUpRequest) = error("not asked")
            }).getHomeInfo()
        }
        // Throws a retrofit HttpException whose error body is body, so the repository sees a
        // failed HTTP reply. The Nothing return type lets the call stand as the reply lambda's
        // result.
        fun http(status: Int, body: String): Nothing =
            throw retrofit2.HttpException(retrofit2.Response.error<Any>(status, body.toResponseBody()))
        // A SUCCESS message with authStatus INVALID_USER is still a failure, because the invalid
        // user is checked before any payload.
        assertEquals(ApiResult.failure(AppError.InvalidUserError), home { WalletApiResponse(ApiMessageDTO.SUCCESS, AidAuthStatusDTO.INVALID_USER) })
        // The message in a 400 body is mapped to its ApiErrorCode when authStatus is AUTHORIZED.
        assertEquals(ApiResult.failure(AppError.SpecificError(ApiErrorCode.InvalidBearerToken)), home { http(400, """{"message":"INVALID_BEARER_TOKEN","authStatus":"AUTHORIZED"}""") })
        // Here the INVALID_USER authStatus in the error body decides the result, ahead of the
        // unknown message X.
        assertEquals(ApiResult.failure(AppError.InvalidUserError), home { http(403, """{"message":"X","authStatus":"INVALID_USER"}""") })
    }

    @Test
    fun theOfferWallsAddressComesFromTheServerForTheSignedInUser() = runBlocking {
        // Logs user-1 in on the StandIn server and stores the returned token as the session token,
        // so the reward request made below comes back for user-1.
        config.ConfigPrefStore(RuntimeEnvironment.getApplication()).sessionToken = jp.co.lorrefen.kifutown.StandIn.server.signin.logIn("user-1")
        val repository = app.main.AppComponent(RuntimeEnvironment.getApplication()).rewardRepository.get()
        val url = (repository.getRewardUrl() as ApiResult.ApiResultSuccess).value.url
        // The URL is the server's offerWallBase with the signed-in user appended as ?user=user-1.
        assertEquals(standin.server.RewardEndpoints.offerWallBase + "?user=user-1", url)
    }

    @Test
    fun linksResolveToTheirScreensWebLinksToTheBrowserAndTheRestToUnknown() {
        val links = DeepLinkRepository()
        fun resolve(uri: String) = links.resolve(android.net.Uri.parse(uri))
        assertEquals(app.campaign.destination.Destination.NotificationList, resolve("kifutown://notification"))
        assertEquals(app.campaign.destination.Destination.Receipt("r7"), resolve("kifutown://receipt/r7"))
        assertTrue(resolve("https://support.service.example/hc/ja") is app.campaign.destination.Destination.ChromeTab)
        assertEquals(app.campaign.destination.Destination.Unknown, resolve("kifutown://nowhere"))
    }
}
