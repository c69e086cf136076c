package cz

import com.google.android.gms.tasks.Task

/** Play Tasks' OnCompleteListener under its shrunk name: c is onComplete. The Task stand-in takes it as a function. */
interface h_2 : (Task<*>) -> Unit {
    fun c(result: xd.q_2)

    override fun invoke(result: Task<*>) = c(result)
}
