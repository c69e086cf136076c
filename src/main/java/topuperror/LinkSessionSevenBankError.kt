package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class LinkSessionSevenBankError(val code: HttpStatus, val message: ApiMessageDTO) {
    InvalidSession(HttpStatus.Http400, ApiMessageDTO("INVALID_SESSION")),
    OverLimit(HttpStatus.Http400, ApiMessageDTO("OVER_LIMIT")),
}
