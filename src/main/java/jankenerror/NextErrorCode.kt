package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of the next challenge. */
enum class NextErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    ItemShortageError(HttpStatus.Http400, ApiMessageDTO("ITEM_SHORTAGE")),
    ExpiredResourceError(HttpStatus.Http400, ApiMessageDTO("EXPIRED_RESOURCE")),
    LineUnauthorizedError(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
