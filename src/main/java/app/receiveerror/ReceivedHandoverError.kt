package app.receiveerror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of the 受取り済み送金履歴 call: the HTTP status and the reply's message. */
enum class ReceivedHandoverError(val code: HttpStatus, val message: ApiMessageDTO) {
    OffsetNotFound(HttpStatus.Http400, ApiMessageDTO("OFFSET_NOT_FOUND")),
}
