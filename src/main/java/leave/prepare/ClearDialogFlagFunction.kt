package leave.prepare

// Clear minus alert dialog flag
val ClearDialogFlagFunction: (LeavePrepareState?) -> LeavePrepareState?
        = {
    it?.copy(isShowingMinusAlertDialog = false)
}
