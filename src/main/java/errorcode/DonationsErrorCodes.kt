package errorcode

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of a donation fund's detail. */
enum class DonationsDetailErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}

/** The errors of a purchased donation's lookup. */
enum class ReferErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}

/** The errors of a donation's execution. */
enum class ExecuteErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}

/** The errors of a donation's purchase (the fund detail tells them apart). */
enum class DonationsCreationError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecords(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    NotDonatable(HttpStatus.Http400, ApiMessageDTO("FUND_NOT_DONATABLE")),
    Unauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_COMMON_UNAUTHORIZED")),
}
