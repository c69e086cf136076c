/*
 * Runs the start-up body of KtBalanceEntranceViewModel as a two-step state machine that calls
 * getWalletUser once. invoke builds a fresh instance with create and starts it with Unit. In step
 * 0 it sets label to 1 before the call, so if getWalletUser suspends and later resumes this
 * object, step 1 only rethrows a failure and ends with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.topup.ktbalance

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    sourceFile = "KtBalanceEntranceViewModel.kt",
    lineNumbers = [42],
    indexToLabel = [],
    spilled = [],
    localNames = [],
    methodName = "invokeSuspend",
    className = "jp.co.lorrefen.wallet.topUpKtBalance.entrance.KtBalanceEntranceViewModel\$1"
)
internal class KtBalanceEntranceInitCoroutine(
    val viewModel: KtBalanceEntranceViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val status = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                // Rethrows the exception when result wraps a failure; a normal result passes
                // through.
                result.throwOnFailure()
                // The label is advanced first, because getWalletUser may resume this object before
                // returning.
                label = 1
                // A call that completes without suspending finishes the coroutine at once with
                // Unit; otherwise the suspension marker goes up to the caller.
                if ((viewModel::getWalletUser).startCoroutineUninterceptedOrReturn(this) === status) {
                    return status
                }
                Unit
            }

            1 -> {
                result.throwOnFailure()
                Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * The scope argument is unused; each start gets a new object whose label starts at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        KtBalanceEntranceInitCoroutine(viewModel, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as KtBalanceEntranceInitCoroutine).invokeSuspend(
            Unit
        )
}
