package app.receiveerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of the 取得する送金 call: the HTTP status and the reply's message. */
enum class ReceiveHandoverError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}
