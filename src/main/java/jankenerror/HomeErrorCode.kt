package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of the home call. */
enum class HomeErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
