package errorcode

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of entering a campaign code: unknown, already used, or past the code's close time. */
enum class ErrorCodeDetail(val code: HttpStatus, val message: ApiMessageDTO) {
    ERROR_CODE_INVALID(HttpStatus.Http400, ApiMessageDTO("ERROR_CODE_INVALID")),
    ERROR_CODE_ALREADY_USED(HttpStatus.Http400, ApiMessageDTO("ERROR_CODE_ALREADY_USED")),
    ERROR_CODE_CLOSED(HttpStatus.Http400, ApiMessageDTO("ERROR_CODE_CLOSED")),
}
