package jp.co.lorrefen.kifutown.card

import androidx.test.core.app.ApplicationProvider
import app.image.AppError
import app.result.ApiErrorCode
import app.result.ApiResult
import config.ConfigPrefStore
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardIssuanceNextAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.PrepaidEndpoints
import wallet.prepaid.PrepaidWalletService
import wallet.prepaid.WalletApiImpl

/** The prepaid wallet's issuance rules as the screens reach them through WalletApi: statuses, the personal info's checks, activation. */
@RunWith(RobolectricTestRunner::class)
class IssuanceRulesTest {
    @get:Rule
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.invitedToPlus.clear()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        it.topUp(5_000, "クレジットカード")
    })

    /**
     * lazy builds the API on first use inside a test, after the rules have set up the sign-in; a
     * plain initializer would run before the rules.
     */
    private val api by lazy {
        WalletApiImpl(
            NetworkModule.retrofit(NetworkModule.walletApiBaseUrl).create(PrepaidWalletService::class.java),
            ConfigPrefStore(ApplicationProvider.getApplicationContext()),
            app.config.ConfigRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(app.config.ConfigApi::class.java)),
        )
    }

    /**
     * The cast fails the test with a ClassCastException if the status fetch does not succeed.
     */
    private fun nextAction() = runBlocking { (api.fetchCardStatus() as ApiResult.ApiResultSuccess).value.nextAction }

    /**
     * Only the kana last name and postal code vary, so each refusal test changes a single field.
     */
    private fun apply(kana: String = "ヤマダ", zip: String = "1000001") = runBlocking {
        api.submitApplication("山田", "太郎", kana, "タロウ", 1990, 4, 1, zip, "", PrefectureDTO.Tokyo, "千代田区", "千代田1-1", "", "", "TARO YAMADA", OccupationDTO.CompanyEmployee)
    }

    @Test
    fun aPlusApplicationWalksFromPersonalInfoThroughKycToAnActivatedCard() = runBlocking {
        // Plus issuance is refused until the user is on the invited list.
        assertTrue(api.issueRealCard(IssuableRealCardDTO.PLUS) is ApiResult.ApiResultError)
        PrepaidEndpoints.invitedToPlus += "user-1"
        assertTrue(api.issueRealCard(IssuableRealCardDTO.PLUS) is ApiResult.ApiResultSuccess)
        assertEquals(PrepaidCardIssuanceNextAction.INPUT_PERSONAL_INFO, nextAction())
        assertTrue(apply() is ApiResult.ApiResultSuccess)
        assertEquals(PrepaidCardIssuanceNextAction.INPUT_PIN_CODE, nextAction())
        // The PIN is set on the server directly, skipping the PIN step.
        PrepaidEndpoints.issuance("user-1")!!.encryptedPin = "encrypted-pin"
        val id = PrepaidEndpoints.issuance("user-1")!!.id
        assertEquals(PrepaidCardIssuanceNextAction.KYC, nextAction())
        // Submitting before the documents are checked is refused, both before and after the KYC
        // URL is fetched.
        assertTrue(api.submitPersonalInfo(id) is ApiResult.ApiResultError)
        val url = (api.fetchKycUrl(id, jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO.entries.first()) as ApiResult.ApiResultSuccess).value.kycUrl
        // The KYC URL points at the local host.
        assertTrue(url.startsWith("http://127.0.0.1/"))
        assertEquals(PrepaidCardIssuanceNextAction.KYC, nextAction())
        assertTrue(api.submitPersonalInfo(id) is ApiResult.ApiResultError)
        PrepaidEndpoints.checkDocuments("user-1")
        // After checkDocuments the status moves on from KYC to CONFIRMING.
        assertEquals(PrepaidCardIssuanceNextAction.CONFIRMING, nextAction())
        // A balance short of the fee is its own refusal, which the confirm screen shows as such.
        standin.server.WalletEndpoints.account("user-1").balance = 999
        assertEquals(ApiResult.failure(AppError.SpecificError(app.prepaid.PersonalInfoError.AB_BALANCE_INSUFFICIENT)), api.submitPersonalInfo(id))
        standin.server.WalletEndpoints.account("user-1").balance = 5_000
        assertTrue(api.submitPersonalInfo(id) is ApiResult.ApiResultSuccess)
        // 5,000 less the fee leaves 4,000, and 999 was too little, so the fee is 1,000.
        assertEquals(4_000, standin.server.WalletEndpoints.account("user-1").balance)
        // A submitted application stays in CONFIRMING until it is shipped.
        assertEquals(PrepaidCardIssuanceNextAction.CONFIRMING, nextAction())
        PrepaidEndpoints.ship("user-1")
        assertEquals(PrepaidCardIssuanceNextAction.PREPARING, nextAction())
        val code = PrepaidEndpoints.issuance("user-1")!!.activationCode
        // The code reversed, with a digit added, differs in length and so can never match.
        assertTrue(api.activateCard(code.reversed() + "0") is ApiResult.ApiResultError)
        assertTrue(api.activateCard(code) is ApiResult.ApiResultSuccess)
        assertEquals(PrepaidCardIssuanceNextAction.NONE, nextAction())
        val card = (api.fetchCards().getOrThrow() as ApiResult.ApiResultSuccess).value!!
        assertEquals("PLUS", card.card.type.name)
        // nameParts splits the card holder name "TARO YAMADA" given at submission.
        assertEquals(listOf("TARO", "YAMADA"), card.detail!!.nameParts)
    }

    @Test
    fun aPlusFeeIsReadyOnceTheBalanceCoversItAndTheApplicationWaitsForSubmitting() = runBlocking {
        PrepaidEndpoints.invitedToPlus += "user-1"
        api.issueRealCard(IssuableRealCardDTO.PLUS)
        val id = PrepaidEndpoints.issuance("user-1")!!.id
        // The FEE to-do counts as done while the balance covers the Plus fee.
        fun fee() = (runBlocking { api.fetchToDo(id) } as ApiResult.ApiResultSuccess).value.todos.single { it.todoType == jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO.FEE }.isCompleted
        assertTrue(fee())
        // Paying 4,500 leaves 500 of the 5,000, below the 1,000 fee.
        standin.server.WalletEndpoints.account("user-1").pay(4_500, "shop")
        assertTrue(!fee())
        apply()
        // A two-digit PIN is refused.
        assertTrue(api.submitPinCode(id, "12") is ApiResult.ApiResultError)
        assertTrue(api.submitPinCode(id, "1234") is ApiResult.ApiResultSuccess)
        // The PIN reaches the server encrypted with the config's key
        assertEquals("1234", standin.server.ConfigState.decryptPin(PrepaidEndpoints.issuance("user-1")!!.encryptedPin!!))
        assertEquals(PrepaidCardIssuanceNextAction.KYC, nextAction())
    }

    /** The automatic activation: the saved token is the code; a wrong one is dropped and leads back to the entrance. */
    @Test
    fun autoActivationUsesTheSavedTokenAndDropsAWrongOne() {
        PrepaidEndpoints.apply("user-1", "LITE").apply {
            personalInfo = kotlinx.serialization.json.buildJsonObject { put("cardHolderName", kotlinx.serialization.json.JsonPrimitive("TARO YAMADA")) }
            encryptedPin = "1234"; submitted = true; shipped = true
        }
        // Each call builds a fresh view model and waits up to ten seconds, until it reports an
        // error or the server's card is no longer VIRTUAL.
        fun activate() = app.issuecard.autoinput.AutoInputActivationCodeViewModel(api, kotlinx.coroutines.Dispatchers.Unconfined).also { vm ->
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.uiState.value.exception == null && PrepaidEndpoints.card("user-1")!!.type == "VIRTUAL" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }
        // With no saved token there is nothing to activate with, so the result is IllegalState.
        assertEquals(app.issuecard.autoinput.ErrorCode.IllegalState, activate().uiState.value.exception)
        // An extra leading character turns the saved token into a wrong code.
        api.saveAccountId("x" + PrepaidEndpoints.issuance("user-1")!!.activationCode)
        val refused = activate()
        assertEquals(app.issuecard.autoinput.ErrorCode.ActivationCodeNotMatch, refused.uiState.value.exception)
        // Handling the mismatch through the navigator clears the saved token.
        refused.navigator.onStateChange(app.issuecard.autoinput.ErrorCode.ActivationCodeNotMatch)
        assertEquals(null, api.getToken())
        api.saveAccountId(PrepaidEndpoints.issuance("user-1")!!.activationCode)
        // The right saved token activates the card with no code typed.
        activate()
        assertEquals("LITE", PrepaidEndpoints.card("user-1")!!.type)
    }

    /** On the confirm screen, a network error's OK stops a Plus application. */
    @Test
    fun theConfirmScreensNetworkErrorStopsAPlusApplication() {
        val id = PrepaidEndpoints.apply("user-1", "PLUS").id
        // The SavedStateHandle carries the arguments the view model reads: the card type, the
        // issuance id and a 1,000 fee.
        val confirm = app.cardrequest.ConfirmApplyViewModel(androidx.lifecycle.SavedStateHandle(mapOf("card_type" to "PLUS", "issuance_id" to id, "fee" to 1_000)),
            api, event.EventHelper(), app.cardrequest.IssueResultConverter(), kotlinx.coroutines.Dispatchers.Unconfined)
        val deadline = System.currentTimeMillis() + 10_000
        // The loading state is waited out, so the dialog's confirm acts on a loaded screen.
        while (confirm.uiStateFlow.value.loading && System.currentTimeMillis() < deadline) Thread.sleep(20)
        confirm.viewEventListeners.onDialogConfirm(app.cardrequest.ConfirmApplyError.NWConnectionError)
        // Both waits share one deadline, so together they take at most ten seconds.
        while (PrepaidEndpoints.issuance("user-1") != null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(null, PrepaidEndpoints.issuance("user-1"))
    }

    @Test
    fun personalInfoWithKanjiInTheKanaOrAShortPostalCodeIsRefused() = runBlocking {
        api.issueRealCard(IssuableRealCardDTO.LITE)
        // A kanji kana name and a three-digit postal code are each refused as InvalidRequest, and
        // the status stays at personal info.
        assertEquals(ApiResult.ApiResultError(AppError.SpecificError(ApiErrorCode.InvalidRequest)), apply(kana = "山田"))
        assertEquals(ApiResult.ApiResultError(AppError.SpecificError(ApiErrorCode.InvalidRequest)), apply(zip = "100"))
        assertEquals(PrepaidCardIssuanceNextAction.INPUT_PERSONAL_INFO, nextAction())
    }
}
