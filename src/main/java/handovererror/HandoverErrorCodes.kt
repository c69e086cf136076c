package handovererror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** A project's lookup: no such project. */
enum class ProjectErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}

/** Creating a donation: the request, the project or the amount is refused. */
enum class CreateErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    BadRequest(HttpStatus.Http400, ApiMessageDTO("BAD_REQUEST")),
    ProjectNotFound(HttpStatus.Http400, ApiMessageDTO("PROJECT_NOT_FOUND")),
    ProjectNotDonatable(HttpStatus.Http400, ApiMessageDTO("PROJECT_NOT_DONATABLE")),
    InvalidAmount(HttpStatus.Http400, ApiMessageDTO("INVALID_AMOUNT")),
    ProjectLimitExceeded(HttpStatus.Http400, ApiMessageDTO("PROJECT_LIMIT_EXCEEDED")),
}

/** Executing a created donation: it is gone, the balance is short or a limit is reached. */
enum class ExecuteErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    BalanceInsufficient(HttpStatus.Http400, ApiMessageDTO("BALANCE_INSUFFICIENT")),
    MonthlyHandoverLimitExceeded(HttpStatus.Http400, ApiMessageDTO("MONTHLY_HANDOVER_LIMIT_EXCEEDED")),
    ProjectLimitExceeded(HttpStatus.Http400, ApiMessageDTO("PROJECT_LIMIT_EXCEEDED")),
}
