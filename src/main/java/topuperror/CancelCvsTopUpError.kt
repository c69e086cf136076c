/*
 * Lists the cancel call's failures; every constant pairs HTTP 400 with a message that is its name
 * in upper snake case, so only the message tells them apart.
 */
package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The convenience-store top-up cancel's own errors. */
enum class CancelCvsTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    OwnerDoesNotMatch(HttpStatus.Http400, ApiMessageDTO("OWNER_DOES_NOT_MATCH")),
    IllegalState(HttpStatus.Http400, ApiMessageDTO("ILLEGAL_STATE")),
    PaymentTypeDoesNotMatch(HttpStatus.Http400, ApiMessageDTO("PAYMENT_TYPE_DOES_NOT_MATCH")),
    GmoIllegalState(HttpStatus.Http400, ApiMessageDTO("GMO_ILLEGAL_STATE")),
    GmoRequestTimeout(HttpStatus.Http400, ApiMessageDTO("GMO_REQUEST_TIMEOUT")),
}
