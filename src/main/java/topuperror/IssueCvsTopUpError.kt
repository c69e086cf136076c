package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The convenience-store top-up issue's own errors: a request already open, or an amount over a limit. */
enum class IssueCvsTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    IllegalState(HttpStatus.Http400, ApiMessageDTO("ILLEGAL_STATE")),
    OverLimit(HttpStatus.Http400, ApiMessageDTO("OVER_LIMIT")),
}
