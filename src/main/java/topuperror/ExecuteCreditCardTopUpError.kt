/*
 * Lists the credit-card charge's failures; each constant's message text equals its own name and
 * every one carries HTTP 400, so the status never distinguishes them and only the message does.
 */
package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class ExecuteCreditCardTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    /**
     * Unlike the cancel and Kt enums, constants here are named in the upper snake case of their
     * messages.
     */
    PAYMENT_AUTH_ID_ERROR(HttpStatus.Http400, ApiMessageDTO("PAYMENT_AUTH_ID_ERROR")),
    PAYMENT_CAPTURE_ID_ERROR(HttpStatus.Http400, ApiMessageDTO("PAYMENT_CAPTURE_ID_ERROR")),
    INVALID_CREDIT_CARD(HttpStatus.Http400, ApiMessageDTO("INVALID_CREDIT_CARD")),
    SETTLE_ERROR(HttpStatus.Http400, ApiMessageDTO("SETTLE_ERROR")),
    PAYMENT_CAPTURE_ERROR(HttpStatus.Http400, ApiMessageDTO("PAYMENT_CAPTURE_ERROR")),
    FAILED_TDS_CHECK(HttpStatus.Http400, ApiMessageDTO("FAILED_TDS_CHECK")),
    CREDIT_CARD_TDS_UNSUPPORT(HttpStatus.Http400, ApiMessageDTO("CREDIT_CARD_TDS_UNSUPPORT")),
    INVALID_CREDIT_CARD_STATE(HttpStatus.Http400, ApiMessageDTO("INVALID_CREDIT_CARD_STATE")),
    INVALID_PAYMENT_SYSTEM(HttpStatus.Http400, ApiMessageDTO("INVALID_PAYMENT_SYSTEM")),
}
