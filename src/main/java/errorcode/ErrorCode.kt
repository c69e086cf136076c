package errorcode

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The common errors of a single object's lookup. */
enum class ErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    ERROR_COMMON_OBJECT_NOTFOUND(HttpStatus.Http400, ApiMessageDTO("ERROR_COMMON_OBJECT_NOTFOUND")),
    ERROR_COMMON_UNAUTHORIZED(HttpStatus.Http400, ApiMessageDTO("ERROR_COMMON_UNAUTHORIZED")),
}
