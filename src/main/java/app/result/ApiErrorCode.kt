package app.result

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors every endpoint may answer with: the HTTP status and the reply's message. */
enum class ApiErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    InvalidRequest(HttpStatus.Http400, ApiMessageDTO("INVALID_REQUEST")),
    InvalidBearerToken(HttpStatus.Http400, ApiMessageDTO("INVALID_BEARER_TOKEN")),
    UnAuthorized(HttpStatus.Http400, ApiMessageDTO("UNAUTHORIZED")),
}
