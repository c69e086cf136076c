package jankenerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of starting a game. */
enum class NewGameErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    TicketInsufficient(HttpStatus.Http400, ApiMessageDTO("TICKET_INSUFFICIENT")),
    AnotherGameIsInProgress(HttpStatus.Http400, ApiMessageDTO("ANOTHER_GAME_IS_IN_PROGRESS")),
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("LINE_UNAUTHORIZED")),
}
