package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of a round. */
enum class PlayErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
    GameNotInProgress(HttpStatus.Http400, ApiMessageDTO("GAME_NOT_IN_PROGRESS")),
}
