package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of the status call. */
enum class PopupErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
