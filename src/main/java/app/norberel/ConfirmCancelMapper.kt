/*
 * Copies non-null state with dialogState set to ConfirmCancel; null stays null.
 */
package app.norberel

object ConfirmCancelMapper : (ApplyTaskState?) -> ApplyTaskState? {
    override fun invoke(data: ApplyTaskState?): ApplyTaskState? = data?.copy(dialogState = ConfirmCancelType.ConfirmCancel)
}
