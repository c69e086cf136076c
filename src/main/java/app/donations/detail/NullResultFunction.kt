/*
 * A function that ignores its possibly null Result and returns null.
 */
package app.donations.detail

import app.result.Result

internal object NullResultFunction : Function1<Result<Unit, Unit>?, Unit?> {
    override fun invoke(p1: Result<Unit, Unit>?): Unit? {
        return null
    }
}
