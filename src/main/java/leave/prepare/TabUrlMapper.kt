/*
 * Holds a state transformer that switches on the minus-balance alert dialog; a null state stays
 * null.
 */
package leave.prepare

object TabUrlMapper {
    val instance: (LeavePrepareState?) -> LeavePrepareState? = { state ->
        state?.let {
            it.copy(isShowingMinusAlertDialog = true)
        }
    }
}
