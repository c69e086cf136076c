package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class IssueCvsTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    AlreadyIssued(HttpStatus.Http400, ApiMessageDTO("ALREADY_ISSUED")),
    OverLimit(HttpStatus.Http400, ApiMessageDTO("OVER_LIMIT")),
}
