package jp.co.lorrefen.kifutown.transfer

import app.image.AppError
import app.incomingList.coroutines.ButtonState
import app.incomingList.coroutines.HandoverListMapper
import app.incomingList.coroutines.HandoverListViewModel
import app.receiveerror.ReceiveError
import app.result.ApiResult
import app.result.Result
import app.wallet.receive.ReceiveRepositoryImpl
import app.walletapi.WalletApi
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.TransferEndpoints
import standin.server.WalletEndpoints
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class TransferRulesTest {
    private lateinit var repository: ReceiveRepositoryImpl

    @Before
    fun setUp() {
        // The value is discarded; this line acts only through what the first access to
        // StandIn.server does, before the endpoints are reset and the client is built.
        StandIn.server
        WalletEndpoints.reset()
        TransferEndpoints.reset()
        // Built from NetworkModule's Retrofit for the wallet API base URL, so each repository call
        // goes through the app's own networking stack.
        repository = ReceiveRepositoryImpl(NetworkModule.retrofit(NetworkModule.walletApiBaseUrl).create(WalletApi::class.java))
    }

    /**
     * runBlocking lets the suspend repository call run inside a plain test method.
     */
    private fun receive(id: String) = runBlocking { repository.receive(ExecuteReceiveRequest(HandoverId(id))) }

    /**
     * The expected value for a refused receive; assertEquals compares it with the repository's
     * result, so the match rests on these types' equals.
     */
    private fun refused(error: ReceiveError) = ApiResult.ApiResultError(AppError.SpecificError(error))

    @Test
    fun aReceivedTransferLeavesTheWaitingListAndCannotBeReceivedAgain() {
        val h = TransferEndpoints.send("user-1", 800, "お礼")
        assert(receive(h.id) is ApiResult.ApiResultSuccess)
        // Receiving the same id a second time is refused as no record found; the waiting list is
        // then empty and the 800 is credited only once.
        assertEquals(refused(ReceiveError.ReceiveNoRecordsFound), receive(h.id))
        val waiting = runBlocking { repository.getIncomingHandovers(null) } as ApiResult.ApiResultSuccess
        assertEquals(0, waiting.value.count)
        assertEquals(800, WalletEndpoints.account("user-1").balance)
    }

    @Test
    fun aTransferBeyondTheBalanceLimitIsRefusedAndStaysWaiting() {
        WalletEndpoints.account("user-1").balanceLimit = 1000
        val h = TransferEndpoints.send("user-1", 1500, "大きな送金")
        // A 1,500 transfer against a balance limit of 1,000 is refused, and it stays both waiting
        // and uncredited.
        assertEquals(refused(ReceiveError.ReceiveAmountTooLarge), receive(h.id))
        assertEquals(listOf(h), TransferEndpoints.incoming("user-1"))
        assertEquals(0, WalletEndpoints.account("user-1").balance)
    }

    @Test
    fun anExpiredTransferIsRefused() {
        // Both times given are in the past, 40 and 10 days ago.
        val h = TransferEndpoints.send("user-1", 500, "古い送金", LocalDateTime.now().minusDays(40), LocalDateTime.now().minusDays(10))
        assertEquals(refused(ReceiveError.HandoverExpired), receive(h.id))
    }

    @Test
    fun receiveAllTakesEachTransferThatStillFits() {
        WalletEndpoints.account("user-1").balanceLimit = 1000
        TransferEndpoints.send("user-1", 600, "一件目")
        val second = TransferEndpoints.send("user-1", 700, "二件目")
        assert(runBlocking { repository.receiveAll() } is ApiResult.ApiResultSuccess)
        // With a 1,000 limit the 600 transfer fits, but adding 700 would make 1,300, so receiveAll
        // still succeeds and leaves only the second transfer waiting.
        assertEquals(listOf(second), TransferEndpoints.incoming("user-1"))
        assertEquals(600, WalletEndpoints.account("user-1").balance)
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each time so that work posted to
     * it runs. It returns the titles once loading has ended with exactly count rows; otherwise it
     * returns whatever rows exist at the end, or null with no data, so the assertion shows the
     * actual list.
     */
    private fun HandoverListViewModel.awaitRows(count: Int): List<String>? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            val state = stateFlow.value
            if (!state.loading && state.data?.items?.size == count) return state.data!!.items.map { it.title }
            Thread.sleep(50)
        }
        return stateFlow.value.data?.items?.map { it.title }
    }

    @Test
    fun scrollingTheWaitingListAddsTheNextPageBelowWithoutReloading() {
        (1..12).forEach { TransferEndpoints.send("user-1", 100, "送金$it") }
        val viewModel = HandoverListViewModel(repository, HandoverListMapper(), Dispatchers.IO)
        // Twelve transfers listed newest first: the first page holds 送金12 down to 送金3.
        assertEquals((12 downTo 3).map { "送金$it" }, viewModel.awaitRows(10))
        // Scrolling to row 4 is expected to load the rest, 送金2 and 送金1, and append them below.
        viewModel.actionHandler.onScrolled(4)
        assertEquals((12 downTo 1).map { "送金$it" }, viewModel.awaitRows(12))
        // The last page is in: a further scroll loads nothing and the reload trigger is untouched.
        viewModel.actionHandler.onScrolled(8)
        // Gives any load that should not have started about half a second to show up before the
        // count and reloadTrigger are checked.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertEquals(12, viewModel.stateFlow.value.data!!.items.size)
        assertEquals(0, viewModel.reloadTrigger.value)
    }

    @Test
    fun aReloadAskedForWhileAPageLoadsRunsOnceThePageIsIn() {
        (1..12).forEach { TransferEndpoints.send("user-1", 100, "送金$it") }
        val viewModel = HandoverListViewModel(repository, HandoverListMapper(), Dispatchers.IO)
        assertEquals((12 downTo 3).map { "送金$it" }, viewModel.awaitRows(10))
        // A 13th transfer arrives after the first page; a scroll then starts a page load, and a
        // refresh is asked for while that load runs.
        TransferEndpoints.send("user-1", 100, "送金13")
        viewModel.actionHandler.onScrolled(4)
        viewModel.actionHandler.onRefresh()
        // The deferred reload shows the newest ten, 送金13 down to 送金4.
        assertEquals((13 downTo 4).map { "送金$it" }, viewModel.awaitRows(10))
    }

    @Test
    fun theServersMaintenanceEndsAReceiveCallAsAMaintenanceError() {
        StandIn.server.config.unavailable = true
        try {
            assertEquals(ApiResult.failure(AppError.MaintenanceError), runBlocking { repository.getIncomingSummary() })
        } finally {
            StandIn.server.config.unavailable = false
        }
    }

    @Test
    fun theReceiveAllButtonFollowsCountLimitAndReceivability() {
        // Builds the button state from a payload in which only the count, the max and receivable
        // vary; the other fields are fixed.
        fun state(count: Int, max: Int, receivable: Boolean) = (HandoverListMapper().convert(
            ApiResult.success(GetIncomingHandoversPayload("0", count, emptyList(), false, max, receivable), true)
        ) as Result.Success).value.buttonState
        // Zero waiting hides the button whatever else is set. With transfers waiting, a max of 0
        // means the limit is reached, and a positive max gives Ready when receivable and
        // Processing when not.
        assertEquals(ButtonState.Gone, state(0, 0, true))
        assertEquals(ButtonState.LimitReached, state(2, 0, true))
        assertEquals(ButtonState.Ready, state(2, 500, true))
        assertEquals(ButtonState.Processing, state(2, 500, false))
    }
}
