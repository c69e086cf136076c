package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class ExecuteKtTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    OverLimit(HttpStatus.Http400, ApiMessageDTO("OVER_LIMIT")),
    NotEnoughKifuBalance(HttpStatus.Http400, ApiMessageDTO("NOT_ENOUGH_KIFU_BALANCE")),
}
