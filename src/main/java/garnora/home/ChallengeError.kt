package garnora.home

/** What went wrong in the game's calls, as the screens report it. */
enum class ChallengeError(val message: String) {
    InvalidUserError("このアカウントはご利用いただけません。"),
    MaintenanceError("ただいまメンテナンス中です。"),
    NWConnectionError("通信に失敗しました。"),
    LineUnauthorizedError("LINEログインが必要です。"),
    TicketInsufficientError("チケットが足りません。"),
    AnotherGameIsInProgressError("ほかのゲームが進行中です。"),
    SystemError("システムエラーが発生しました。"),
    UnAuthorizedError("ログインが必要です。"),
}
