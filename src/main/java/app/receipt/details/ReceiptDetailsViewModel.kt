package app.receipt.details

import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.setLoading
import app.navigation.setResult
import app.wallet.receipt.ReceiptRepository
import app.wallet.receipt.ReceiptRepositoryImpl
import deeplink.DeepLinkRepository
import qx.m0_2
import tx.n0_2
import tx.p0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.x0_2

internal class ReceiptDetailsViewModel(
    repository: ReceiptRepositoryImpl,
    arguments: ViewEventListeners,
    deepLinkRepository: DeepLinkRepository,
    savedStateHandle: k0_2
) : x0_2(), Navigator<ReceiptDetailsAction> {

    private val repository: ReceiptRepository = repository
    private val arguments = arguments
    private val deepLinkRepository = deepLinkRepository
    private val actionChannel =
        NavigatorViewModel<ReceiptDetailsAction>()

    private val stateFlow = b4.a_2.d()
    val uiState = c5.a_2.h(stateFlow)

    /**
     * This is read once at construction, so a missing id fails creation immediately, not at load
     * time.
     */
    private val receiptId = savedStateHandle.b("receipt_id") as String?
        ?: throw IllegalStateException("ReceiptId must be not null!!")

    init {
        var s = m0_2.n(this)
        qx.g_2.b(s, block = ReceiptInitCoroutine(this))
    }

    val viewEventListeners = ReceiptDetailsActions(this)

    /**
     * A blank id throws; a call made while already loading returns without a second fetch.
     */
    suspend fun loadData() {
        val id = receiptId
        if (id.isBlank()) {
            throw IllegalArgumentException("ReceiptId must be not blank.")
        }

        val h = stateFlow
        val currentUiState = h.value
        // This stops overlapping loads, such as a retry tapped during the first load.
        if (currentUiState.loading) {
            return
        }
        // Loading is set before the repository call so the guard above sees it.
        setLoading(h, true)

        val result = repository.getReceiptDetail(id)
        val contract = bl.c_2.a(result, arguments)

        h.setResult(contract)
    }

    override fun getEvents(): p0_2<ReceiptDetailsAction> = actionChannel.events

    override fun getEmitter(): n0_2<ReceiptDetailsAction> = actionChannel.mutableEvents

    /**
     * Emits on the shared channel that getEvents exposes to collectors.
     */
    fun ReceiptDetailsViewModel.sendAction(action: ReceiptDetailsAction) {
        this@ReceiptDetailsViewModel.actionChannel.emitNavigateAction(this, action)
    }
}
