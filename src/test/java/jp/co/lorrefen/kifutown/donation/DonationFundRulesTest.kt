package jp.co.lorrefen.kifutown.donation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.donations.detail.DonationsDetailViewModel
import app.donations.detail.DropdownMenuExpandState
import app.donations.detail.Reducer
import app.main.AppComponent
import app.result.Result
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.DonationsEndpoints
import standin.server.WalletEndpoints
import wallet.WalletApi
import wallet.home.repository.WalletHomeRepositoryImpl

/** The rules a fund's purchase rests on: the amount chosen, the balance, one purchase per image, an open fund. */
@RunWith(RobolectricTestRunner::class)
class DonationFundRulesTest {
    @get:Rule
    val standIn = StandInRule(returningUser = true, signedInAs = "user-1")

    @Before
    fun seed() {
        WalletEndpoints.reset()
        // 1,000 yen covers the 500 image but not the 3,000 one.
        WalletEndpoints.account("user-1").topUp(1000, "銀行振込")
        DonationsEndpoints.reset()
        DonationsEndpoints.funds += DonationsEndpoints.Fund("f1", "海をきれいにする基金", "うみの会", "本文",
            listOf(DonationsEndpoints.Content("c1", "応援画像A", 500), DonationsEndpoints.Content("c2", "応援画像B", 3000)))
    }

    @After
    fun clear() = DonationsEndpoints.reset()

    private fun viewModel(): DonationsDetailViewModel {
        val app = AppComponent(ApplicationProvider.getApplicationContext())
        // The home info, which carries the balance, comes from the wallet API through its own
        // repository.
        val home = WalletHomeRepositoryImpl(app.createWalletRetrofit().create(WalletApi::class.java))
        return DonationsDetailViewModel(app.donationsRepository.get(), app.userRepository.get(), home::getHomeInfo, Reducer(),
            SavedStateHandle(mapOf("FUND_ID" to "f1")))
    }

    /** Runs the main looper until no call is in flight and [done] holds. */
    private fun DonationsDetailViewModel.await(done: DonationsDetailViewModel.() -> Boolean = { loading.value.data != null }) {
        // At most 250 rounds with a 20 ms sleep each, about 5 seconds in all, before failing with
        // the last state.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // loading must also be false, so a condition that already held before a call finished
            // does not end the wait early.
            if (!loading.value.loading && done()) return
            Thread.sleep(20)
        }
        error("the view model did not settle: ${loading.value}")
    }

    private fun DonationsDetailViewModel.buy(contentId: String) {
        // Picks the image's amount, then confirms with a successful result, as the confirm sheet
        // would.
        viewEventListener.onAmountClicked()(DonationsDetailContentId(contentId))
        viewEventListener.onConfirmClicked()(Result.Success(Unit))
    }

    @Test
    fun onlyAChosenAmountWithinTheBalanceOfAnOpenFundCanBeBought() {
        val vm = viewModel().apply { await() }
        assertEquals(1000, vm.loading.value.data!!.balance)
        // No amount has been chosen yet, so nothing can be bought.
        assertFalse(vm.loading.value.data!!.canDonate)
        vm.viewEventListener.onAmountClicked()(DonationsDetailContentId("c2"))
        // 3,000 exceeds the 1,000 balance.
        assertFalse(vm.loading.value.data!!.canDonate)
        vm.viewEventListener.onAmountClicked()(DonationsDetailContentId("c1"))
        assertTrue(vm.loading.value.data!!.canDonate)

        DonationsEndpoints.funds.single().open = false
        val closed = viewModel().apply { await() }
        closed.viewEventListener.onAmountClicked()(DonationsDetailContentId("c1"))
        assertFalse(closed.loading.value.data!!.canDonate)
    }

    @Test
    fun anImageIsPaidForOnceAndBuyingItAgainTakesNothing() {
        val vm = viewModel().apply { await() }
        vm.buy("c1")
        // 1,000 minus the 500 image leaves 500.
        vm.await { WalletEndpoints.account("user-1").balance == 500 }
        assertEquals(null, vm.loading.value.exception)

        vm.buy("c1")
        vm.await { loading.value.exception != null }
        // A second purchase of the same image is refused, so the balance stays at 500 and only one
        // donation receipt exists.
        assertEquals(DropdownMenuExpandState.AlreadyBoughtError, vm.loading.value.exception)
        assertEquals(500, WalletEndpoints.account("user-1").balance)
        assertEquals(1, WalletEndpoints.account("user-1").receipts.count { it.category == "寄付" })
    }

    @Test
    fun aFundClosedWhileOpenOnScreenRefusesThePurchase() {
        val vm = viewModel().apply { await() }
        // The fund is closed after this view model loaded it as open.
        DonationsEndpoints.funds.single().open = false
        vm.buy("c1")
        vm.await { loading.value.exception != null }
        assertEquals(DropdownMenuExpandState.FundNotDonatable, vm.loading.value.exception)
        // The refused purchase takes nothing from the 1,000 balance.
        assertEquals(1000, WalletEndpoints.account("user-1").balance)
    }
}
