/*
 * Supplies shared dialog labels, ready-made DialogModel instances for common failure and update
 * cases, and the conversion from API errors to ExceptionMapper kinds. The presets are built once,
 * when the object is first accessed, and callers then share those same instances. mapResult passes
 * successful results through unchanged and sends each error through toErrorKind, which folds
 * several AppError cases into ExceptionMapper.SystemError.
 */
package app.dialog

import app.result.ApiErrorCode
import app.result.ExceptionMapper
import app.image.AppError
import app.result.Result
import app.text.StringTexts

object DialogPresets {
    /**
     * Declared before the presets because they read these labels through DialogModel's defaults
     * while this object is still initializing; declared later, those reads would see null.
     */
    val errorTitle = StringTexts.of("エラー")
    val errorMessage = StringTexts.of("エラーが発生しました")
    val okText = StringTexts.of("OK")

    /**
     * Keeps DialogModel's default error title and OK button and sets only the body text, as the
     * next three presets also do.
     */
    val serverErrorDialog =
        DialogModel(
            text = StringTexts.of("エラーが発生しました。\nしばらく時間をおいてからもう一度お試しください。"),
        )

    val logoutDialog =
        DialogModel(
            text = StringTexts.of("ログアウトしました。\nお手数ですが、再度ログインしてください。"),
        )

    val maintenanceDialog =
        DialogModel(
            text = StringTexts.of(
                "ただいまメンテナンスを実施しております。\n" +
                    "大変ご迷惑をおかけして申し訳ございませんが、\n" +
                    "メンテナンス終了までしばらくお待ち下さい。\n" +
                    "作業終了次第サービス再開します。",
            ),
        )

    val accountLimitDialog =
        DialogModel(
            text = StringTexts.of(
                "一時的にアカウントが制限されています。\n" +
                    "しばらく経ってからもう一度お試しください。",
            ),
        )

    val dataLoadErrorDialog =
        DialogModel(
            text = StringTexts.of(
                "データの読み込みに失敗しました。\n" +
                    "通信状態の良いところで 再度お試しください。",
            ),
        )

    /**
     * Overrides all four fields, and is the only preset here with a dismiss button.
     */
    val updateDialog = DialogModel(
        title = StringTexts.of("アプリアップデートのお願い"),
        text = StringTexts.of("このページを確認するにはアプリのアップデートが必要です。"),
        confirmButton = StringTexts.of("アップデート"),
        dismissButton = StringTexts.of("キャンセル"),
    )

    /* APIエラーをエラー種別に変換 */
    fun <T> mapResult(result: Result<T, AppError<ApiErrorCode>>): Result<T, ExceptionMapper> =
        when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> Result.ErrorEvent(result.error.toErrorKind())
        }

    /**
     * Network, unauthorized, invalid-user and maintenance errors keep their own kinds, while
     * SpecificError, SystemError and UnknownError all become SystemError. With no else branch, a
     * new AppError case fails to compile until it is mapped here.
     */
    fun AppError<out ApiErrorCode>.toErrorKind(): ExceptionMapper =
        when (this) {
            AppError.NetworkConnectionError -> ExceptionMapper.NWConnectionError
            is AppError.SpecificError -> ExceptionMapper.SystemError
            AppError.SystemError -> ExceptionMapper.SystemError
            AppError.UnAuthorizedError -> ExceptionMapper.UnauthorizedError
            AppError.InvalidUserError -> ExceptionMapper.InvalidUserError
            AppError.MaintenanceError -> ExceptionMapper.MaintenanceError
            is AppError.UnknownError -> ExceptionMapper.SystemError
        }
}
