/*
 * Holds the suspended state of ApplyTaskViewModel.readNote. On resume it stores the result value,
 * sets the sign bit of label, and calls readNote again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.norberel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadNoteContinuation(
    val outerViewModel:ApplyTaskViewModel,
    completion:Continuation<Any?>?
                                    ):ContinuationImpl(completion){
    var viewModel:ApplyTaskViewModel?=null
    var result:Any?=null
    var label:Int = 0
    override fun invokeSuspend(result: Result<Any?>) :Any?{
        this.result = result.value
        // mark the state machine as resumed
        this.label = this.label or Int.MIN_VALUE
        return outerViewModel.readNote(this)
    }
}
