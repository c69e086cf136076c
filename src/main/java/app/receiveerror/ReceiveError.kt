package app.receiveerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of receiving one handover: the HTTP status and the reply's message. */
enum class ReceiveError(val code: HttpStatus, val message: ApiMessageDTO) {
    ReceiveNoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    ReceiveAmountTooLarge(HttpStatus.Http400, ApiMessageDTO("RECEIVE_AMOUNT_TOO_LARGE")),
    AnotherReceiptIsInProgress(HttpStatus.Http400, ApiMessageDTO("ANOTHER_RECEIPT_IS_IN_PROGRESS")),
    HandoverExpired(HttpStatus.Http400, ApiMessageDTO("HANDOVER_EXPIRED")),
}
