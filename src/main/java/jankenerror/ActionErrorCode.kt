package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of a popup action. */
enum class ActionErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    AnotherGameIsInProgress(HttpStatus.Http400, ApiMessageDTO("ANOTHER_GAME_IS_IN_PROGRESS")),
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
