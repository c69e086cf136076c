package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of taking the prize. */
enum class DropErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    ItemShortageError(HttpStatus.Http400, ApiMessageDTO("ITEM_SHORTAGE")),
    ExpiredResourceError(HttpStatus.Http400, ApiMessageDTO("EXPIRED_RESOURCE")),
    LineUnauthorizedError(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
