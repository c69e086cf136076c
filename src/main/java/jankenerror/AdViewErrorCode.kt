package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of an ad-view claim. */
enum class AdViewErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
    AlreadyClaimed(HttpStatus.Http400, ApiMessageDTO("AD_VIEW_ALREADY_CLAIMED")),
}
