/*
 * Tests the Plus identity-verification flow in two classes. KycTest's rule chain issues a virtual
 * card, invites the user to Plus, files a submitted Plus application with personal details, syncs
 * it and adds a passport to the config's documents, all before the order-1 rule launches
 * MainActivity. Its tests open the KYC screen from the home to-do, then check the offered
 * documents, the personal details, the browser page for the camera, what happens once images are
 * uploaded, refused or no longer needed, and how the screen reacts to each.
 * KycUploadingConverterTest calls the converter directly on a config and a personal-info result
 * and checks the screen state or error it returns.
 */
package jp.co.lorrefen.kifutown.kyc

import android.content.Intent
import app.image.AppError
import app.result.ApiResult
import app.result.Result
import identityverification.KycUploadingConverter
import identityverification.PrepaidKycError
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentDTO
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO
import jp.co.lorrefen.kifutown.data.config.dto.WalletConfigDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.BirthDateDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPersonalInfoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PersonalInfoDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.KycEndpoints
import standin.server.PrepaidEndpoints
import walleterror.PrepaidIssuanceStatus
import java.net.HttpURLConnection
import java.net.URL

/** E5: a Plus application waiting for identity verification leads from the home's to-do to the KYC screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class KycTest {
    /**
     * StandInRule sets up first; SignedInWallet's block then runs with the signed-in user's wallet
     * as its argument.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        // Resetting first drops any issuance another test left on the shared endpoints.
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        PrepaidEndpoints.invitedToPlus += it.userId
        // The application is marked submitted with its details and PIN already set, so the home
        // offers the unfinished to-do rather than the form.
        PrepaidEndpoints.apply(it.userId, "PLUS").apply {
            personalInfo = buildJsonObject {
                put("lastName", "山田"); put("firstName", "太郎"); put("lastNameKana", "ヤマダ"); put("firstNameKana", "タロウ")
                put("cardHolderName", "TARO YAMADA"); put("city", "千代田区"); put("street", "千代田1-1"); put("purpose", "買い物")
                put("birthDate", buildJsonObject { put("year", 1990); put("month", 4); put("day", 1) })
                // Postal code 1000001 and Tokyo are what thePersonalInfoIsShownForChecking expects
                // to see rendered as 100-0001 followed by the prefecture and address.
                put("zipCode", "1000001"); put("prefectures", "Tokyo"); put("occupation", "CompanyEmployee")
            }
            encryptedPin = "pin"
            submitted = true
        }
        // sync makes the issuance reflect the application set up above before the app first loads.
        PrepaidEndpoints.sync(it.userId)
        // Adds a third document to the config, so the screen offers the passport alongside the two
        // shown in theDocumentsOfTheConfigAreOffered.
        StandIn.server.config.kycDocuments += "PASSPORT" to "パスポート"
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 10 seconds for a node containing the text; most steps below rely on it before
     * clicking.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Every KycTest test starts here: tap the home's unfinished-application row and wait for the
     * document choice.
     */
    private fun openKyc() {
        waitFor("申し込み手続きが途中です")
        rule.onNodeWithText("申し込み手続きが途中です", substring = true).performClick()
        waitFor("本人確認書類を1つを選びましょう")
    }

    /** Chooses the driver's licence and goes to the camera; gives the page the browser was sent to. */
    private fun openBrowser(): Intent {
        // The licence must be chosen before the camera button; the query parameter checked later
        // carries this choice.
        rule.onNodeWithText("運転免許証").performClick()
        rule.onNodeWithText("本人確認書類の撮影へ").performScrollTo().performClick()
        var intent: Intent? = null
        // Each poll takes the next started activity off the activity's queue, so once it is
        // non-null it has been consumed and later reads see only newer starts.
        rule.waitUntil(10_000) { intent = shadowOf(rule.activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The user sends the images on the KYC page (the stand-in serves its path). */
    private fun upload(page: Intent): Int = (URL(StandIn.server.url + page.data!!.path!!.drop(1) + "/images").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write("""{"document":"front.jpg","face":"face.jpg"}""".toByteArray()) }
        responseCode
    }

    private fun leaveAndReturn() {
        // Dropping to STARTED pauses the activity and returning to RESUMED resumes it, as when the
        // user comes back from the browser.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun theDocumentsOfTheConfigAreOffered() {
        openKyc()
        // The two documents other than the passport are expected even though only the passport was
        // added to the config here.
        listOf("運転免許証", "マイナンバーカード", "パスポート").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun thePersonalInfoIsShownForChecking() {
        openKyc()
        rule.onNodeWithText("山田 太郎").assertExists()
        // The birth date set up as year 1990, month 4, day 1 is shown in Japanese date order.
        rule.onNodeWithText("1990年4月1日").assertExists()
        rule.onNodeWithText("100-0001\n東京都千代田区千代田1-1").assertExists()
    }

    @Test
    fun goingToTheCameraOpensTheKycPageInTheBrowser() {
        openKyc()
        val page = openBrowser()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page's path is /kyc/ followed by the issuance's id, and opening it moves the
        // issuance to UPLOADING.
        assertEquals("/kyc/" + PrepaidEndpoints.issuance("user-1")!!.id, page.data!!.path)
        assertEquals("DRIVERS_LICENSE", page.data!!.getQueryParameter("document"))
        assertEquals("UPLOADING", PrepaidEndpoints.issuance("user-1")!!.kycStatus)
    }

    @Test
    fun whileTheImagesAreUnderReviewTheReturningUserStaysOnTheKycScreen() {
        openKyc()
        // A successful upload moves the issuance to REVIEWING; after the pause and resume the
        // screen still offers the camera button.
        assertEquals(200, upload(openBrowser()))
        assertEquals("REVIEWING", PrepaidEndpoints.issuance("user-1")!!.kycStatus)
        leaveAndReturn()
        rule.waitForIdle()
        rule.onNodeWithText("本人確認書類の撮影へ").assertExists()
    }

    @Test
    fun aKycPageTheServerRefusesShowsTheErrorAndLeadsBackHome() {
        openKyc()
        // Accepted meanwhile: the issuance no longer waits for identity verification.
        PrepaidEndpoints.issuance("user-1")!!.kycStatus = "DONE"
        // The same steps as openBrowser, except that the server now refuses the page, so no
        // browser is started.
        rule.onNodeWithText("運転免許証").performClick()
        rule.onNodeWithText("本人確認書類の撮影へ").performScrollTo().performClick()
        waitFor("エラーが発生しました")
        rule.onNodeWithText("OK").performClick()
        waitFor("申し込み手続きが途中です")
        // After the error dialog and the return home, no activity was started at all.
        assertEquals(null, shadowOf(rule.activity).nextStartedActivity)
    }

    @Test
    fun refusedImagesAreSentAgainThroughANewKycPage() {
        openKyc()
        val first = openBrowser()
        // A hand-built page address gets 400; upload uses only its path, so the host given here
        // does not matter.
        assertEquals(400, upload(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://127.0.0.1/kyc/iss-0"))))
        // The first upload through the real page is accepted, and the refusing review that follows
        // makes the same page return 400.
        upload(first)
        KycEndpoints.review("user-1", accepted = false)
        assertEquals(400, upload(first))
        // Asking for the camera again opens a new page, after which the same path accepts images
        // again with 200.
        rule.onNodeWithText("本人確認書類の撮影へ").performScrollTo().performClick()
        rule.waitUntil(10_000) { shadowOf(rule.activity).nextStartedActivity != null }
        assertEquals(200, upload(first))
    }
}

/** The rules the KYC screen's data rests on: the documents offered and the address's postal code. */
class KycUploadingConverterTest {
    private val personal = PersonalInfoDTO("山田", "太郎", "ヤマダ", "タロウ", "TARO YAMADA", BirthDateDTO(1, 4, 1990), "1000001",
        PrefectureDTO.Tokyo, "千代田区", "千代田1-1", OccupationDTO.CompanyEmployee, "買い物")
    /**
     * Only the licence is both usable and of a known type; the passport is marked unusable and the
     * third is UNKNOWN, so onlyUsableKnownDocumentsAreOfferedAndNoneIsChosenYet expects just the
     * licence.
     */
    private val config = WalletConfigDTO(
        listOf(KycDocumentDTO(true, "運転免許証", KycDocumentTypeDTO.DRIVERS_LICENSE), KycDocumentDTO(false, "パスポート", KycDocumentTypeDTO.PASSPORT),
            KycDocumentDTO(true, "不明", KycDocumentTypeDTO.UNKNOWN)),
        "", "", emptyList(),
    )

    /**
     * Pairs the config with a successful personal-info result whose postal code alone is replaced,
     * so each case varies one field.
     */
    private fun convert(postalCode: String) =
        KycUploadingConverter().convert(config to ApiResult.success(GetPersonalInfoPayload(personal.copy(postalCode = postalCode)), true))

    @Test
    fun aPostalCodeOfThreeCharactersOrFewerGetsNoDash() {
        // A dash follows the third character only when there are more: 12 stays 12, 123 stays 123,
        // 1234 becomes 123-4, and the setup's 1000001 becomes 100-0001.
        assertEquals("12\n東京都千代田区千代田1-1", (convert("12") as Result.Success).value.address)
        assertEquals("123\n東京都千代田区千代田1-1", (convert("123") as Result.Success).value.address)
        assertEquals("123-4\n東京都千代田区千代田1-1", (convert("1234") as Result.Success).value.address)
    }

    @Test
    fun onlyUsableKnownDocumentsAreOfferedAndNoneIsChosenYet() {
        val state = (convert("1000001") as Result.Success).value
        assertEquals(listOf(KycDocumentTypeDTO.DRIVERS_LICENSE), state.kycDocuments.map { it.docType })
        assertEquals(null, state.selectedKycDocument)
    }

    @Test
    fun withoutTheConfigOrTheIssuanceTheScreenGetsItsError() {
        val found = ApiResult.success(GetPersonalInfoPayload(personal), true)
        // A null config gives the IllegalState error event even though the personal-info result
        // succeeded.
        assertEquals(Result.ErrorEvent(PrepaidKycError.IllegalState), KycUploadingConverter().convert(null to found))
        val missing = ApiResult.failure(AppError.SpecificError(PrepaidIssuanceStatus.PrepaidCardIssuanceNotFound))
        // A failure naming the issuance as not found comes back as the KYC error of the same name.
        assertEquals(Result.ErrorEvent(PrepaidKycError.PrepaidCardIssuanceNotFound), KycUploadingConverter().convert(config to missing))
    }
}
