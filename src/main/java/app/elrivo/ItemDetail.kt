package app.elrivo

/** The errors a donation project's screens (detail, thanks) tell apart. */
enum class ItemDetail(val message: String) {
    InvalidUserError("ご利用いただけないアカウントです。"),
    UnauthorizedError("ログインの有効期限が切れました。"),
    MaintenanceError("ただいまメンテナンス中です。"),
    NoRecordsFound("プロジェクトが見つかりません。"),
    NWConnectionError("通信に失敗しました。通信環境をご確認ください。"),
    SystemError("システムエラーが発生しました。"),
}
