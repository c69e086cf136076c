/*
 * Copies non-null state with dialogState set to None; null stays null.
 */
package app.norberel

object NoneMapper : (ApplyTaskState?) -> ApplyTaskState? {
    override fun invoke(data: ApplyTaskState?): ApplyTaskState? = data?.copy(dialogState = ConfirmCancelType.None)
}
