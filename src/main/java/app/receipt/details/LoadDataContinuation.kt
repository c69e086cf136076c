/*
 * Holds a suspended loadData call on ReceiptDetailsViewModel: the last result, a step label and a
 * spare view-model slot. When it is resumed, it stores the incoming result, marks the label and
 * re-enters loadData with itself as the continuation, so loadData can pick up where it left off.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.receipt.details

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    sourceFile = "ReceiptDetailsViewModel.kt",
    lineNumbers = [58],
    methodName = "loadData",
    className = "jp.co.lorrefen.wallet.receipt.details.ReceiptDetailsViewModel"
)
internal class LoadDataContinuation(
    val viewModel: ReceiptDetailsViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var outerViewModel: ReceiptDetailsViewModel? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Or-ing with Int.MIN_VALUE sets only the sign bit and keeps the low bits, so label 1
        // becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return (viewModel::loadData).startCoroutineUninterceptedOrReturn(this)
    }
}
