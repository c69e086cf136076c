package errorcode

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The notification lists' own error: nothing to list. */
enum class NotificationErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}
