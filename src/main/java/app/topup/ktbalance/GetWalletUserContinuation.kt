/*
 * Holds a suspended getWalletUser call on KtBalanceEntranceViewModel: the last result, a step
 * label and a spare view-model slot. When it is resumed, it stores the incoming result, marks the
 * label and re-enters getWalletUser with itself as the continuation, so that call can continue
 * from its saved step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.topup.ktbalance

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    sourceFile = "KtBalanceEntranceViewModel.kt",
    lineNumbers = [47, 59],
    methodName = "getWalletUser",
    className = "jp.co.lorrefen.wallet.topUpKtBalance.entrance.KtBalanceEntranceViewModel"
)
internal class GetWalletUserContinuation(
    val viewModel: KtBalanceEntranceViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    var outerViewModel: KtBalanceEntranceViewModel? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the sign bit, so the step stays readable from the low bits;
        // label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return (viewModel::getWalletUser).startCoroutineUninterceptedOrReturn(this)
    }
}
