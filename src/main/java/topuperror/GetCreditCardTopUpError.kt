/*
 * Gives each credit-card top-up failure the status and message code its reply carries; every entry
 * here uses status 400, so callers tell the failures apart by the message code alone.
 */
package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class GetCreditCardTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    ExpiredCard(HttpStatus.Http400, ApiMessageDTO("EXPIRED_CARD")),
    InsufficientBalanceCard(HttpStatus.Http400, ApiMessageDTO("INSUFFICIENT_BALANCE_CARD")),
    InvalidCard(HttpStatus.Http400, ApiMessageDTO("INVALID_CARD")),
    InvalidStateCard(HttpStatus.Http400, ApiMessageDTO("INVALID_STATE_CARD")),
    /**
     * The message code for SystemError has a CARD_ prefix that the enum name lacks.
     */
    SystemError(HttpStatus.Http400, ApiMessageDTO("CARD_SYSTEM_ERROR")),
    TdsUntrustedTerminal(HttpStatus.Http400, ApiMessageDTO("TDS_UNTRUSTED_TERMINAL")),
    TdsSystemError(HttpStatus.Http400, ApiMessageDTO("TDS_SYSTEM_ERROR")),
}
