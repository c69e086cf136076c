package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The Seven Bank ATM session link's own errors: an unknown session, or one linked already. */
enum class LinkSessionSevenBankError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    IllegalState(HttpStatus.Http400, ApiMessageDTO("ILLEGAL_STATE")),
}
