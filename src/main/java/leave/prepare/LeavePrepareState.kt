package leave.prepare

/**
 * 退会準備画面の状態データを保持するデータクラス
 */
data class LeavePrepareState(
    val amount: Int,
    val bottomSheetInitType: BottomSheetInitType,
    val isShowingMinusAlertDialog: Boolean
)
