/*
 * Runs the start-up body of ReceiptDetailsViewModel as a two-step state machine that calls
 * loadData once. invoke builds a fresh instance with create and starts it with Unit. In step 0 it
 * sets label to 1 before calling loadData, so if loadData suspends and later resumes this object,
 * step 1 only rethrows a failure and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.receipt.details

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    sourceFile = "ReceiptDetailsViewModel.kt",
    lineNumbers = [50],
    indexToLabel = [],
    spilled = [],
    localNames = [],
    methodName = "invokeSuspend",
    className = "jp.co.lorrefen.wallet.receipt.details.ReceiptDetailsViewModel\$1"
)
internal class ReceiptInitCoroutine(
    val viewModel: ReceiptDetailsViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val status = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                // throwOnFailure rethrows the exception when result wraps a failure; otherwise
                // nothing happens.
                result.throwOnFailure()
                // The label must change before the call, because loadData may resume this object
                // before returning.
                label = 1
                // If loadData completes without suspending, the coroutine finishes here with Unit;
                // otherwise the marker is passed up so the caller waits.
                if ((viewModel::loadData).startCoroutineUninterceptedOrReturn(this) === status) {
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
     * The scope value is ignored; each start gets a new object, so label begins at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ReceiptInitCoroutine(viewModel, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as ReceiptInitCoroutine).invokeSuspend(
            Unit
        )
}
