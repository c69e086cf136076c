package jp.co.lorrefen.kifutown.cvs

import app.charge.CvsTopUpDetailConverter
import app.charge.DorvaLinDetailState
import app.charge.DorvaLinError
import app.charge.DorvaLinInfoRow
import app.image.AppError
import app.pricing.ui.PriceInputState
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpStatus
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import topuperror.GetCvsTopUpError
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class CvsRulesTest {
    /** The stand-in issues the slips; started first, the app's server setting names it before a slip's detail reads it. */
    private val standIn = jp.co.lorrefen.kifutown.StandIn.server

    /**
     * Fixes the store to SEVEN_ELEVEN and its display name, so each case varies only the minimum,
     * the limit and the typed text.
     */
    private fun state(min: Int, max: Int, text: String) = PriceInputState(CvsType.SEVEN_ELEVEN, "セブン-イレブン", min, max, text)

    @Test
    fun anAmountIsAcceptedFromTheMinimumToTheLimitInThousandYenSteps() {
        // Worked cases for a 1,000 minimum and a 30,000 limit: 30000 sits exactly on the limit and
        // passes, 31000 exceeds it, 1500 is not a whole number of thousands, and empty text is
        // never confirmable.
        assertTrue(state(1000, 30_000, "30000").isConfirmEnabled)
        assertFalse(state(1000, 30_000, "31000").isConfirmEnabled)
        assertFalse(state(1000, 30_000, "1500").isConfirmEnabled)
        assertFalse(state(1000, 30_000, "").isConfirmEnabled)
        // The over-limit label must be resolved against a context, here the Robolectric
        // application, and it names the limit with a thousands separator.
        assertEquals("チャージ可能額（30,000円）を超えています", state(1000, 30_000, "31000").amountLabel.resolve(org.robolectric.RuntimeEnvironment.getApplication()))
    }

    /**
     * Every slip built here carries 12,000 yen, the id pay-1, the same expiry and the same slip
     * URL; only the store, the status and the two numbers vary.
     */
    private fun convert(type: CvsType, status: CvsTopUpStatus, payNo: String, confirmationNo: String) =
        CvsTopUpDetailConverter().convert(ApiResult.success(GetCvsTopUpPayload(CvsTopUpDTO(
            status, 12_000, "pay-1", type, LocalDateTime.of(2026, 12, 24, 10, 0), payNo, confirmationNo, "https://cvs.service.example/slip/pay-1",
        )), true))

    /**
     * The unchecked cast throws if the converter returned an error instead of Success, which fails
     * the calling test.
     */
    private fun Result<DorvaLinDetailState, DorvaLinError>.state() = (this as Result.Success).value

    @Test
    fun anIssuedSlipShowsItsNumbersGroupedForTheStoreWithCancelAndSlip() {
        val s = convert(CvsType.SEICO_MART, CvsTopUpStatus.ISSUED, "1234567890", "123456").state()
        assertEquals("12,000", s.amount)
        // For this store, the six-digit confirmation number is grouped in threes and the ten-digit
        // pay number in fours with a trailing pair; the rows come in expiry, then those two.
        assertEquals(listOf(
            DorvaLinInfoRow("リクエスト有効期限", "2026年12月24日"),
            DorvaLinInfoRow("受付番号", "123 456"),
            DorvaLinInfoRow("確認番号", "1234 5678 90"),
        ), s.dorvaLinInfoRows)
        // An issued slip can still be cancelled, links to its slip page and carries no expiry
        // notice.
        assertTrue(s.showCancelRequestButton)
        assertEquals("https://cvs.service.example/slip/pay-1", s.showBarcodeButtonUrl)
        assertNull(s.expireText)
    }

    @Test
    fun everyStoreOnOfferGetsASlipWithItsNumbersAndPaymentGuide() {
        dorvaLinInput.cvsNames.keys.forEach { type ->
            val slip = standin.server.CvsEndpoints.issue("user-1", type.name, 1000)
            val s = convert(type, CvsTopUpStatus.ISSUED, slip.payNo, slip.confirmationNo).state()
            // Grouping only inserts spaces, so removing them must give back the pay number; the
            // store name is the failure message.
            assertTrue(type.name, s.dorvaLinInfoRows.any { it.text.replace(" ", "") == slip.payNo })
            assertTrue(type.name, s.showPaymentGuide)
        }
    }

    @Test
    fun anExpiredSlipOffersNeitherCancelNorSlipAndSaysSo() {
        val s = convert(CvsType.SEVEN_ELEVEN, CvsTopUpStatus.EXPIRED, "123456", "123456789012").state()
        // An expired SEVEN_ELEVEN slip still lists its numbers, with the twelve-digit confirmation
        // number last, grouped in fours.
        assertEquals(DorvaLinInfoRow("第2番号", "1234 5678 9012"), s.dorvaLinInfoRows.last())
        assertFalse(s.showCancelRequestButton)
        assertNull(s.showBarcodeButtonUrl)
        assertEquals("リクエスト有効期限が切れています。リクエストをやりなおしてください。", s.expireText)
    }

    @Test
    fun aLookupErrorBecomesTheDetailsError() {
        // A SpecificError holding the lookup's own error maps to the matching detail error; an
        // unknown error falls back to SystemError.
        val r = CvsTopUpDetailConverter().convert(ApiResult.failure(AppError.SpecificError(GetCvsTopUpError.OwnerDoesNotMatch)))
        assertEquals(Result.ErrorEvent(DorvaLinError.OwnerDoesNotMatch), r)
        assertEquals(Result.ErrorEvent(DorvaLinError.SystemError), CvsTopUpDetailConverter().convert(ApiResult.failure(AppError.UnknownError(Exception()))))
    }
}
