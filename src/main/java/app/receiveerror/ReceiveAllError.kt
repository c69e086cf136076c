package app.receiveerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of receiving every incoming handover: the HTTP status and the reply's message. */
enum class ReceiveAllError(val code: HttpStatus, val message: ApiMessageDTO) {
    ReceiveAmountTooLarge(HttpStatus.Http400, ApiMessageDTO("RECEIVE_AMOUNT_TOO_LARGE")),
    AnotherReceiptIsInProgress(HttpStatus.Http400, ApiMessageDTO("ANOTHER_RECEIPT_IS_IN_PROGRESS")),
}
