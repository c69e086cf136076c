package walleterror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

// The error codes of the prepaid wallet API's calls: each is the HTTP status and the reply's message
// the server answers with. Calls whose callers read no code of their own answer the common ones.

typealias ToDoErrorCode = app.result.ApiErrorCode
typealias KycUrlErrorCode = IssuanceStepError
typealias SubmitErrorCode = app.result.ApiErrorCode
typealias CardDetailErrorCode = app.result.ApiErrorCode
typealias ActivateCardErrorCode = ActivationError
typealias CardInfoErrorCode = IssuanceStepError
typealias LimitErrorCode = app.result.ApiErrorCode
typealias BalanceErrorCode = app.result.ApiErrorCode
typealias DocumentStatusErrorCode = app.result.ApiErrorCode
typealias IssueRealCardErrorCode = app.result.ApiErrorCode
typealias ApplicationErrorCode = app.result.ApiErrorCode
typealias CardListErrorCode = SecureInfoCode
typealias CardLockErrorCode = OperatorSuspendReason

/** The card's secure information (number, expiry, code) could not be read. */
enum class SecureInfoCode(val code: HttpStatus, val message: ApiMessageDTO) {
    DecodeError(HttpStatus.Http400, ApiMessageDTO("SECURE_INFO_DECODE_ERROR")),
    InternalError(HttpStatus.Http400, ApiMessageDTO("SECURE_INFO_INTERNAL_ERROR")),
}

/** The card is suspended by the operator, so the user can't change its suspension. */
enum class OperatorSuspendReason(val code: HttpStatus, val message: ApiMessageDTO) {
    OperatorSuspended(HttpStatus.Http400, ApiMessageDTO("OPERATOR_SUSPENDED")),
}

/** The issuance named in the request is not there. */
enum class PrepaidIssuanceStatus(val code: HttpStatus, val message: ApiMessageDTO) {
    PrepaidCardIssuanceNotFound(HttpStatus.Http400, ApiMessageDTO("PREPAID_CARD_ISSUANCE_NOT_FOUND")),
}

/** The issuance named in the request is not there, or not at the step the call needs. */
enum class IssuanceStepError(val code: HttpStatus, val message: ApiMessageDTO) {
    PrepaidCardIssuanceNotFound(HttpStatus.Http400, ApiMessageDTO("PREPAID_CARD_ISSUANCE_NOT_FOUND")),
    IllegalState(HttpStatus.Http400, ApiMessageDTO("INVALID_REQUEST")),
}

/** The activation code does not match the card's, or no card waits for activation. */
enum class ActivationError(val code: HttpStatus, val message: ApiMessageDTO) {
    ActivationCodeNotMatch(HttpStatus.Http400, ApiMessageDTO("ACTIVATION_CODE_NOT_MATCH")),
    PrepaidCardIssuanceNotFound(HttpStatus.Http400, ApiMessageDTO("PREPAID_CARD_ISSUANCE_NOT_FOUND")),
}

/** The virtual card is still in good standing, so it is not made again. */
enum class RecreateStatus(val code: HttpStatus, val message: ApiMessageDTO) {
    NoNeedToRecreate(HttpStatus.Http400, ApiMessageDTO("NO_NEED_TO_RECREATE")),
}
