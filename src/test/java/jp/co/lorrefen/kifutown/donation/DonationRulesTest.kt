package jp.co.lorrefen.kifutown.donation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.donation.ConfirmState
import app.donation.DonationErrorCode
import app.donation.DonationInputState
import app.donation.DonationInputViewModel
import app.image.ImageResources
import app.main.AppComponent
import event.EventHelper
import jp.co.lorrefen.kifutown.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.HandoverEndpoints
import standin.server.WalletEndpoints

/** The rules the donation input rests on: the amount checks, the limit, the confirm sheet and execution. */
@RunWith(RobolectricTestRunner::class)
class DonationRulesTest {
    @Before
    fun seed() {
        // Read before the endpoints are reset and seeded, since this class has no StandInRule.
        StandIn.server
        WalletEndpoints.reset()
        WalletEndpoints.account("user-1").topUp(3000, "銀行振込")
        HandoverEndpoints.reset()
        HandoverEndpoints.projects += HandoverEndpoints.Project("p1", "森を守るプロジェクト", "みどりの会", "本文")
    }

    /** Other tests' wallet homes show no donation banner. */
    @After
    fun clear() = HandoverEndpoints.reset()

    /**
     * The image path goes into the saved state percent-encoded.
     */
    private fun viewModel() = DonationInputViewModel(
        AppComponent(ApplicationProvider.getApplicationContext()).handoverRepository.get(), EventHelper(),
        SavedStateHandle(mapOf("handover_donation_project_id" to "p1", "handover_donation_input_image" to "handover%2Fp1.png", "analytics_event_key" to "k")),
    )

    /** Runs the main looper until the view model has settled (no call in flight) and [done] holds. */
    private fun DonationInputViewModel.await(done: DonationInputViewModel.() -> Boolean = { true }) {
        // Up to 250 rounds of idling the looper and sleeping 20 ms, about 5 seconds in all, then
        // fails with the state.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Settled means no call is in flight and either data or an error is present; done is
            // checked only after that.
            if (!uiState.value.loading && (uiState.value.data != null || uiState.value.exception != null) && done()) return
            Thread.sleep(20)
        }
        error("the view model did not settle: ${uiState.value}")
    }

    @Test
    fun anAmountMustBeWithinTheBalanceAndTheRangeInStepsOfTen() {
        // A balance of 3,000 and an allowed range of 100 to 2,000.
        fun state(amount: Int) = DonationInputState(ImageResources.fromUrl("x"), 3000, amount, 100..2000, ConfirmState.None)
        // Zero gives no message yet is not valid, so confirming stays off without an error being
        // shown.
        assertEquals(null, state(0).errorMessage)
        assertFalse(state(0).isValid)
        // 3,500 breaks both the balance and the range, and the balance message is the one shown.
        assertTrue(state(3500).errorMessage!!.startsWith("残高が不足しています"))
        assertEquals("2,000円以下の金額を入力してください。", state(2500).errorMessage)
        assertEquals("100円以上の金額を入力してください。", state(50).errorMessage)
        // 105 is in range and within the balance but is not a multiple of 10.
        assertEquals("10円単位で入力してください。", state(105).errorMessage)
        assertTrue(state(1000).isValid)
    }

    @Test
    fun theLimitComesFromTheWalletAndAMonthSpentUpLeavesNothingToGive() {
        val open = viewModel().apply { await() }
        assertEquals(3000, open.uiState.value.data!!.balance)
        assertEquals(100..HandoverEndpoints.monthlyLimit, open.uiState.value.data!!.inputRange)

        // A limit of 50 is below the 100 minimum, so the load ends in the limit error instead of
        // data.
        HandoverEndpoints.monthlyLimit = 50
        val spent = viewModel().apply { await() }
        assertEquals(DonationErrorCode.LocalHandoverLimit, spent.uiState.value.exception)
    }

    @Test
    fun everyCreatedDonationOpensTheConfirmSheetAnewAndExecutingNeedsTheBalance() {
        val vm = viewModel().apply { await() }
        // Text with a thousands separator is read as 1,000.
        vm.updateInputAmount("1,000")
        val state = vm.uiState.value.data!!
        vm.viewEventListener.successSheet(state)
        vm.await { uiState.value.data!!.currentBottomSheet is ConfirmState.Confirm }
        val first = vm.uiState.value.data!!.currentBottomSheet
        // Cancelled and asked again: a new sheet value, so the screen shows the sheet again.
        vm.viewEventListener.successSheet(state)
        vm.await { uiState.value.data!!.currentBottomSheet != first }
        assertNotEquals(first, vm.uiState.value.data!!.currentBottomSheet)

        // The balance went elsewhere meanwhile: the donation is refused and nothing leaves the wallet.
        WalletEndpoints.account("user-1").pay(2500, "テスト商店")
        vm.viewEventListener.onClickDonationConfirmBottomSheetButton()
        vm.await { uiState.value.exception != null }
        assertEquals(DonationErrorCode.BalanceInsufficient, vm.uiState.value.exception)
        assertEquals(500, WalletEndpoints.account("user-1").balance)
        assertTrue(WalletEndpoints.account("user-1").receipts.none { it.category == "寄付" })
    }
}
